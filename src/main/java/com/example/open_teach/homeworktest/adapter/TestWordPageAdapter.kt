/*
 * Binds test pages for spoken questions, each row a word or a sentence the student can hear,
 * record and be scored on. convert picks a layout branch by item type. It then draws labels and
 * icons from flags on each TestQuestionThreeVO and wires the play, record and replay buttons. A
 * click calls startorpausevoice, which sets the flags on every row (the clicked row toggles, all
 * others are cleared) and refreshes the whole list, so convert redraws each row from the new
 * flags. While recording, SkegnHelper's evaluation callback writes a score, a pass or fail type
 * and HTML result text into the item, then posts EventBus events so the screen can refresh.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.common.util.WordConfig
import com.example.common.view.AnimationLine
import com.example.open_teach.R
import com.example.open_teach.helper.SkegnHelper
import com.example.open_teach.util.SoundTestUtil
import com.google.gson.Gson
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Starts with null data, so rows only appear once a list is set. The play, record and selection
 * flags live on the items, not the view holders, so they survive recycling.
 */
class TestWordPageAdapter :
    BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(null){


    /**
     * When true, types 22 and 23 bind with the translation visible. Type 24 never reads this flag.
     */
    var isEcShow: Boolean = false

    var isManMachiche: Boolean = false


    /**
     * Types 23 and 24 share one layout and differ only in how convert handles translation
     * visibility. Type 22 uses the word layout, which also has the phonetic text.
     */
    init {
        addItemType(
            24,
            R.layout.item_test_sing_sentence_page
        )
        addItemType(
            23,
            R.layout.item_test_sing_sentence_page
        )
        //单词
        addItemType(
            22,
            R.layout.item_sing_word_page
        )
    }
    /**
     * Minimum percentage for a pass. It is parsed with toInt on every scored result, so it must
     * hold an integer string.
     */
    var passRate = "60" // 默认60

    /**
     * One player is shared by all rows. Pausing or stopping it affects whichever row started
     * playback, which is why each mode in startorpausevoice clears the play flags on the other
     * rows.
     */
    private var soundPlayer1: SoundPlayer = SoundPlayer()

    /**
     * setdefaultstate runs first so labels match the flags. The state methods run after setText,
     * so a scored result's HTML replaces the plain question text.
     */
    override fun convert(helper: BaseViewHolder, question: TestQuestionThreeVO) {

        when (question.itemType) {
            22 -> {
                setdefaultstate(question, helper)
                setthreebtn(helper, question)
                helper.setText(R.id.sing_word, question.questionDescribe)
                helper.setText(R.id.yinbiao, question.phoneticSymbols)
                helper.setText(R.id.translate, question.translate)

                if (isEcShow) {
                    helper.setGone(R.id.translate, false)

                } else {
                    helper.setGone(R.id.translate, true)
                }
                // Word rows do not call setlistern, so the selection click is wired here and there
                // is no translation toggle button.
                helper.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener{
                    setSelect(question)
                }
                wordstate(question, helper)
            }
            23 -> {
                //显示中英文
                setdefaultstate(question, helper)
                if (isEcShow) {
                    helper.setGone(R.id.translate, false)

                } else {
                    helper.setGone(R.id.translate, true)
                }
                helper.setText(R.id.sing_word, question.questionDescribe)//英文
                helper.setText(R.id.translate, question.translate)//中文
                setthreebtn(helper, question)
                setlistern(helper, question)
                setstate(question, helper)
            }
            // The translation visibility is not set here. It keeps whatever the recycled view or
            // the last toggle left.
            24 -> {
                //不显示中英文
                setdefaultstate(question, helper)
                helper.setText(R.id.sing_word, question.questionDescribe)//英文
                helper.setText(R.id.translate, question.translate)//中文
                setthreebtn(helper, question)
                setlistern(helper, question)
                setstate(question, helper)
            }
        }
        // The page number is the first equal element's index plus one, e.g. the third item shows
        // "3" beside "/10" in a list of ten.
        helper.setText(R.id.current_page, (data.indexOf(question) + 1).toString())
        helper.setText(R.id.total_page, "/" + data.size.toString())
    }

    /**
     * Word-row version of setstate without the translation button. With a result, the score badge
     * is shown in one of two colors by correctType.
     */
    private fun wordstate(question: TestQuestionThreeVO, helper: BaseViewHolder) {
        helper.setGone(R.id.test_layout, false)
        helper.setGone(R.id.total_remark_corner_layout, true)
        helper.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
        helper.setTextColor(R.id.sing_word, Color.parseColor("#FF343434"))
        helper.getView<TextView>(R.id.sing_word).paint.isFakeBoldText = true//加粗
        helper.setTextColor(R.id.yinbiao, Color.parseColor("#FF666666"))
        helper.setTextColor(R.id.translate, Color.parseColor("#FF333333"))
        val title = helper.getView<TextView>(R.id.sing_word)

        if (question.hasresult) {//有结果
            helper.setGone(R.id.total_remark, false)//小红圈
            if (question.correctType == 1) {
                helper.setTextColor(R.id.total_remark, Color.parseColor("#FF44A6FF"))//分数
            } else {
                helper.setTextColor(R.id.total_remark, Color.parseColor("#FFFF3838"))//分数
            }
            // testResult holds markup built by WordConfig.getTitleText, so it goes through
            // Html.fromHtml instead of plain setText.
            title.text = Html.fromHtml(question.testResult)//题目内容
            helper.setText(R.id.total_remark, "${question.studentFraction}分")//小红圈
        } else {
            helper.setGone(R.id.total_remark, true)//小红圈
        }
    }

    /**
     * Here helper is the data item and holder the view holder. The translation button is shown
     * only once a result exists.
     */
    private fun setstate(helper: TestQuestionThreeVO, holder: BaseViewHolder) {
        holder.setGone(R.id.test_layout, false)
        holder.setGone(R.id.total_remark_corner_layout, true)
        holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
        holder.setTextColor(R.id.sing_word, Color.parseColor("#FF343434"))
        holder.getView<TextView>(R.id.sing_word).paint.isFakeBoldText = true//加粗
        holder.setTextColor(R.id.yinbiao, Color.parseColor("#FF666666"))
        holder.setTextColor(R.id.translate, Color.parseColor("#FF333333"))
        val title = holder.getView<TextView>(R.id.sing_word)

        if (helper.hasresult) {//有结果

            holder.setGone(R.id.total_remark, false)//小红圈
            holder.setGone(R.id.translate_btn, false)//翻译按钮
            if (helper.correctType == 1) {
                holder.setTextColor(R.id.total_remark, Color.parseColor("#FF44A6FF"))//分数
            } else {
                holder.setTextColor(R.id.total_remark, Color.parseColor("#FFFF3838"))//分数
            }
            title.text = Html.fromHtml(helper.testResult)//题目内容
            holder.setText(R.id.total_remark, "${helper.studentFraction}分")//小红圈
        } else {

            holder.setGone(R.id.translate_btn, true)//翻译按钮
            holder.setGone(R.id.total_remark, true)//小红圈
        }
    }


    /**
     * The toggle changes the view directly and does not store anything on the item, so the next
     * bind of a type 23 row resets it from isEcShow.
     */
    private fun setlistern(holder: BaseViewHolder, helper: TestQuestionThreeVO) {
        //查看中文翻译
        holder.getView<TextView>(R.id.translate_btn).setOnClickListener{
            if (holder.getView<TextView>(R.id.translate).visibility != View.GONE) {
                holder.setGone(R.id.translate, true)
            } else {
                holder.setGone(R.id.translate, false);

            }
        }
        holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener{
            setSelect(helper)
        }
    }

    /**
     * 选中状态
     */
    private fun setSelect(helper: TestQuestionThreeVO) {
        // Does nothing for a row that is already selected. Otherwise every other row loses
        // selection and its play and record flags, while the clicked row keeps its own.
        if (!helper.isSelected) {
            for (item in data) {
                if (item.httpid.equals(helper.httpid)) { //被点击的item，设为选中状态
                    helper.isSelected = true
                } else {
                    item.isplayrecord = false
                    item.issrecord = false
                    item.isplayvoice = false
                    item.isSelected = false
                }
            }
            // A full refresh is needed because every row's flags may have changed.
            notifyDataSetChanged() // 刷新列表，使选中效果生效
        }
    }


    /**
     * 设置录音相关按钮的事件
     */
    private fun setthreebtn(holder: BaseViewHolder, helper: TestQuestionThreeVO) {

        // Acts only while this row is recording. The -1 call flips issrecord to false, so
        // startorpauserecord then takes its stop branch.
        holder.getView<TextView>(R.id.record_str).setOnClickListener{
            //正在录音时点击则结束录音
            if (helper.issrecord) {
                // An empty string replaces a null URL so the later !! cannot throw.
                if (helper.mp3Url == null || helper.mp3Url.isEmpty()) {
                    helper.mp3Url = ""

                }
                startorpausevoice(
                    helper, helper.mp3Url!!, -1
                )
                startorpauserecord(helper)

            }
        }
        //播放音乐
        holder.getView<CardView>(R.id.play_btn1).setOnClickListener{
            if (helper.mp3Url == null || helper.mp3Url.isEmpty()) {
                helper.mp3Url = ""
            }
            startorpausevoice(
                helper, helper.mp3Url!!, 0
            )
        }

        //点击录音
        holder.getView<CardView>(R.id.record_btn_layout).setOnClickListener{
            // Clearing hasresult hides the old score on the next bind. The -1 call toggles
            // issrecord: if it becomes true, evaluation starts; if false, it stops.
            helper.hasresult = false
            if (helper.mp3Url == null || helper.mp3Url.isEmpty()) {
                helper.mp3Url = ""
            }
            startorpausevoice(
                helper, helper.mp3Url!!, -1
            )
            startorpauserecord(helper)


        }

        //点击播放录音
        holder.getView<CardView>(R.id.playrecord_btn_layout).setOnClickListener{
            // The local recording path is the record dir plus createDate, httpid, mp3TimeLength
            // and ".mp3". setdefaultstate builds the same path for its icon, so both must change
            // together.
            if (FileUtils.checkFile(FileUtils.getRecordDir() + helper.createDate + helper.httpid + helper.mp3TimeLength + ".mp3")) {
                startorpausevoice(
                    helper,
                    FileUtils.getRecordDir() + helper.createDate + helper.httpid + helper.mp3TimeLength + ".mp3",
                    1
                )
            } else {
                //本地录音未产生
                Log.d("ssss", "文件不存在！！")
            }
        }

    }


    /**
     * Reads issrecord after startorpausevoice has toggled it, so the call order at each click site
     * matters.
     */
    private fun startorpauserecord(helper: TestQuestionThreeVO) {

        if (helper.issrecord) {
            // The callback only changes the item. The adapter does not notify itself here and
            // relies on whoever handles RefreshSpeakUI to redraw.
            SkegnHelper.startEvaluation(context, helper, object : SoundTestUtil.ResultCallBack {
                override fun onResult(
                    jsonObject: JSONObject?,
                    type: Int
                ) {
                    // The whole evaluation JSON is mapped onto ShengTongWordBean, and
                    // result.overall and params.request.scale are read from it.
                    val shengTongWordBean = Gson().fromJson(
                        jsonObject.toString(),
                        ShengTongWordBean::class.java
                    )
                    Log.d("sss", shengTongWordBean.toString())

                    helper.studentMp3Url = "https://" + shengTongWordBean.audioUrl + ".mp3"
                    // Scales overall to a percentage, e.g. overall 45 on scale 100 gives 45, and
                    // overall 4 on scale 5 gives 80.
                    val average =
                        (shengTongWordBean.result.overall * 100 / shengTongWordBean.params.request.scale).toDouble()//百分制得分
                    // A pass needs average at least passRate: 45 against the default 60 gives
                    // correctType 2, while exactly 60 gives 1.
                    if (passRate.toInt() > average) {
                        //不过关
                        helper.correctType = 2
                    } else helper.correctType = 1
                    // The raw overall is stored, not the percentage, and the badge shows it
                    // followed by 分.
                    helper.studentFraction = shengTongWordBean.result.overall
                    helper.hasresult = true
                    helper.testResult = WordConfig.getTitleText(
                        jsonObject,
                        shengTongWordBean.params.request.scale, helper, type
                    )
                    //刷新界面
                    EventBus.getDefault().post(Event.RefreshSpeakUI())

                    //显示重录或者关闭弹框
                    if (average > 80) {
                        //大于80
                        EventBus.getDefault().post(Event.ShowReMove(shengTongWordBean.result.overall.toString()))
                    }
                }

            })
        } else {
            SkegnHelper.stopEvaluation(context)
        }
    }

    /**
     * 播放声音  录音也一样
     * isrecord 0 表示播放听力 1表示自己的录音 其他值表示开始或结束录音
     */
    fun startorpausevoice(
        helper: TestQuestionThreeVO,
        url: String,
        isrecord: Int,
    ) {
        // Mode 0 plays the listening audio, 1 plays the student's recording, and any other value
        // toggles recording.
        when (isrecord) {
            //播放听力
            0 -> {
                // Evaluation is cancelled before playback so recording and listening never run at
                // once.
                SkegnHelper.cancelEvaluation(context)
                // Tests the flag before the loop below flips it. For example, isplayvoice false
                // starts playing, then the loop sets it true and the label becomes the pause text.
                if (!helper.isplayvoice) {
                    soundPlayer1.startPlaying(url, helper.isreplayvoice, *arrayOf<SoundPlayer.PlayCallBack?>(object : SoundPlayer.PlayCallBack {
                        override fun getDuration(i: Int) {}
                        override fun getProGress(l: Long?) {}
                        // End and error both leave the row stopped with isreplayvoice true, so the
                        // label reads "继续播放" and the next start receives that flag.
                        override fun end() {
                            helper.isplayvoice = false
                            helper.isreplayvoice = true
                            helper.isplayendoice = true
                            notifyItemChanged(data.indexOf(helper))

                        }

                        override fun error() {
                            helper.isplayvoice = false
                            helper.isreplayvoice = true
                            helper.isplayendoice = true
                            notifyItemChanged(data.indexOf(helper))

                        }
                    })
                    )
                } else {
                    soundPlayer1.pausePlaying()
                }
                // Only the row matching httpid toggles. Every other row drops playback and
                // recording, which matches the single shared player.
                for (primary in data) {
                    if (primary.httpid.equals(helper.httpid)) {
                        primary.isplayvoice = !primary.isplayvoice //反转选中的item
                        // Pausing marks the audio as resumable, while a fresh start keeps the
                        // earlier replay value.
                        if (!primary.isplayvoice) {//应对点击暂停时
                            helper.isreplayvoice = true
                        }
                        helper.isreplayrecord = false
                        primary.isplayrecord = false
                        primary.issrecord = false
                    } else {
                        primary.isplayvoice = false //非选中的item改为false
                        primary.isplayrecord = false
                        primary.issrecord = false
                    }
                }
            }
            //自己的录音播放
            1 -> {
                // Same cancel-then-toggle pattern as mode 0, but it drives isplayrecord and
                // isreplayrecord.
                SkegnHelper.cancelEvaluation(context)
                if (!helper.isplayrecord) {
                    soundPlayer1.startPlaying(url, helper.isreplayrecord, *arrayOf<SoundPlayer.PlayCallBack?>(object : SoundPlayer.PlayCallBack {
                        override fun getDuration(i: Int) {}
                        override fun getProGress(l: Long?) {}
                        // Resets isplayrecord so the button returns to its idle label.
                        // isplayendrecord is set true, and setalltodefault clears it again.
                        override fun end() {
                            helper.isplayendrecord = true
                            //回到最初
                            helper.isplayrecord = false
                            helper.isplayendrecord = true
                            notifyItemChanged(data.indexOf(helper))

                        }

                        override fun error() {
                            //回到最初
                            helper.isplayendrecord = true
                            helper.isplayrecord = false
                            helper.isplayendrecord = true
                            notifyItemChanged(data.indexOf(helper))

                        }
                    }))
                } else {
                    soundPlayer1.pausePlaying()
                }
                // Starting or pausing the recording clears the clicked row's listening play and
                // resume flags.
                for (primary in data) {
                    if (primary.httpid.equals(helper.httpid)) {
                        primary.isplayrecord = !primary.isplayrecord //反转选中的item
                        if (!primary.isplayrecord) {
                            helper.isreplayrecord = true
                        }

                        helper.isreplayvoice = false
                        primary.isplayvoice = false
                        primary.issrecord = false

                    } else {
                        primary.isplayrecord = false //非选中的item
                        primary.isplayvoice = false //非选中的item
                        primary.issrecord = false //非选中的item
                    }
                }
            }
            else -> {
                // Any playback is paused before recording toggles, so the speaker audio does not
                // overlap the recording.
                soundPlayer1.pausePlaying()
                for (primary in data) {
                    if (primary.httpid.equals(helper.httpid)) {
                        primary.issrecord = !primary.issrecord //反转选中的item
                        primary.isplayrecord = false
                        primary.isplayvoice = false
                        helper.isreplayvoice = false
                        helper.isreplayrecord = false
                    } else {
                        //停止其他录音  停止播放
                        primary.isplayrecord = false
                        primary.isplayvoice = false
                        primary.issrecord = false
                        // Both branches clear the clicked item's two replay flags, so after this
                        // mode both are always false.
                        helper.isreplayvoice = false
                        helper.isreplayrecord = false
                    }
                }
            }
        }
        // The full refresh runs in every mode, and setdefaultstate then redraws all rows from the
        // new flags.
        notifyDataSetChanged() //刷新adapter

    }

    /**
     * Maps the flags to each row's labels and icons: listening is idle, resumable or playing;
     * recording is idle or active; the recording player is idle, resumable or playing.
     */
    private fun setdefaultstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        //          默认状态
        if (!item.isplayvoice) {
            //没播放
            if (item.isreplayvoice) {
                holder.setText(R.id.play_str, "继续播放");//播放听力
            } else {
                holder.setText(R.id.play_str, "播放听力");//播放听力
            }
            holder?.getView<ImageView>(R.id.play_btn)?.setImageResource(R.mipmap.play_blue)
        } else {
            holder.setText(R.id.play_str, "暂停听力");//播放听力
            holder?.getView<ImageView>(R.id.play_btn)?.setImageResource(R.mipmap.pause_blue)

        }
        if (!item.issrecord) {
            //是否正在录音
            holder.setText(R.id.record_str, "录音");//开始录音
            holder?.getView<ImageView>(R.id.record_btn)?.setImageResource(R.mipmap.record_white)

            //播放动画条
            val animationLine = holder.getView<AnimationLine>(R.id.waveLineView)
            // Stops only a running wave. Setting GONE is posted so it applies after the stop
            // reaches the view.
            if (animationLine.isStart) {
                animationLine.stop()
                animationLine.post{
                    //如果 view 处于 GONE 状态，该view便不会绘制
                    animationLine.visibility = View.GONE
                }
            }
            //再现录音按钮
            holder.setVisible(R.id.record_btn_layout, true)
            holder.setVisible(R.id.play_voice, true)
            holder.setVisible(R.id.my_record, true)

        } else {
            // While recording, the wave starts once and the other buttons are hidden. The record
            // label becomes the tap-to-end text, which the record_str listener handles.
            val waveLineView = holder.getView<AnimationLine>(R.id.waveLineView)
            if (!waveLineView.isStart) {
                waveLineView.visibility = View.VISIBLE
                waveLineView.start()
            }
            holder.setVisible(R.id.record_btn_layout, false)
            holder.setVisible(R.id.play_voice, false)
            holder.setVisible(R.id.my_record, false)
            holder.setText(R.id.record_str, "点击结束录音");//开始录音
        }


        if (!item.isplayrecord) {//未在播放录音
            if (item.isreplayrecord) {
                holder.setText(R.id.record_play, "继续播放")//播放听力
            } else {
                holder.setText(R.id.record_play, "我的录音")//播放听力
            }

            // The earphone icon depends on whether the recording file already exists at the path
            // built in setthreebtn.
            if (FileUtils.checkFile(FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3")) {
                //已经录音了
                holder.getView<ImageView>(R.id.playrecord_btn)
                    .setImageResource(R.mipmap.earphone_gray)

            } else {
                //未录音
                holder.getView<ImageView>(R.id.playrecord_btn)
                    .setImageResource(R.mipmap.earphone_blue)

            }
        } else {
            holder.setText(R.id.record_play, "暂停播放");//播放听力
            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.pause_blue)
        }


    }

    /**
     * 还原所有选中状态 到没有动画的默认状态
     */
    //外部还原所有的运行状态
    fun setalltodefault() {
        // Cancels evaluation and stops the player, then clears all eight state flags on every
        // item, including the end and re-record markers.
        SkegnHelper.cancelEvaluation(context)
        soundPlayer1.stopPlaying()
        // Tracks whether any flag was set, so the list refreshes only when something changed, e.g.
        // never on a list that is all idle.
        var ischaned = false
        for (primary in data) {
            if (primary.isplayendoice) {
                ischaned = true
                primary.isplayendoice = false
            }
            if (primary.isplayendrecord) {
                ischaned = true
                primary.isplayendrecord = false
            }
            if (primary.isreplayvoice) {
                ischaned = true
                primary.isreplayvoice = false
            }
            if (primary.isrerecord) {
                ischaned = true
                primary.isrerecord = false
            }
            if (primary.isreplayrecord) {
                ischaned = true
                primary.isreplayrecord = false
            }
            if (primary.issrecord) {
                ischaned = true
                primary.issrecord = false
            }
            if (primary.isplayvoice) {
                ischaned = true
                primary.isplayvoice = false
            }
            if (primary.isplayrecord) {
                ischaned = true
                primary.isplayrecord = false
            }
        }
        if (ischaned) {
            notifyDataSetChanged()
        }
    }

    /**
     * Fills a wheel picker with the option text of each entry in testQuestionFourList, in list
     * order.
     */
    private fun showpop(context: Context, item: TestQuestionThreeVO) {
        val dateone = item.testQuestionFourList
        val dialog_school = DialogUtils.getinstence().initDialog(context, R.layout.dia_select_school,80)
        val id_province = dialog_school.findViewById<WheelView>(R.id.id_province)
        val cancelbtn = dialog_school.findViewById<TextView>(R.id.cancel_btn)
        val okbtn = dialog_school.findViewById<TextView>(R.id.okbtn)
        cancelbtn.setOnClickListener{
            dialog_school?.dismiss()
        }
        okbtn.setOnClickListener{
            dialog_school?.dismiss()
            // OK writes the option at the wheel's current index into analysis, then rebinds only
            // that item's row.
            item.analysis = dateone[id_province.currentItem].option//答案
            notifyItemChanged(data.indexOf(item))
        }
        val shadow_color = Color.parseColor("#B3FFFFFF")
        id_province.setShadowColor(shadow_color, shadow_color, shadow_color)
        val typeprovinceNames = ArrayList<String>()
        for (aa in dateone) {
            typeprovinceNames.add(aa.option)
        }
        val typeprovince: Array<String> = typeprovinceNames.toTypedArray()
        val typeprovinceAdapter = ArrayWheelAdapter<String>(context, typeprovince)
        id_province.setViewAdapter(typeprovinceAdapter)
        dialog_school.show()
    }
}
