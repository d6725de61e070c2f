/*
 * Binds test items for listening and speaking, either single words (type 22) or sentences (types
 * 23 and 24), and runs their audio. That audio covers playing the reference track, recording the
 * student through SkegnHelper's evaluation, and replaying the student's recording. A row tap calls
 * setalltodefault and then setSelect, so all play and record flags are cleared and the tapped row
 * becomes the selected one. The buttons wired in setthreebtn all go through startorpausevoice,
 * which flips the per-item flags; the record buttons then call startorpauserecord, which reads the
 * flipped issrecord to decide between starting and stopping evaluation. Each bind reads those
 * flags back in setdefaultstate and then setstate or wordstate, so the item booleans are the only
 * record of what is playing or recording.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionFour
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
 * The superclass gets null data, so the list starts empty until items are supplied.
 */
class TestWordAdapter : BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(null) {


    /**
     * Pass threshold as a percentage in text form. startorpauserecord parses it with toInt, so it
     * must hold a whole number or scoring throws NumberFormatException.
     */
    var passRate="60"
    /**
     * When true, convert makes the translation visible for rows of types 22 and 23; type 24 never
     * reads it, and the state methods that run afterwards may hide the translation again.
     */
    var isEcShow = false
    var isManMachiche=false
    /**
     * Review mode: record controls are hidden, scores and translations show without a fresh
     * result, and the playback button plays the uploaded student recording instead of a local
     * file.
     */
    var isJieXi: Boolean = false
    /**
     * Homework mode keeps the score text hidden and stops the evaluated HTML from replacing the
     * word or sentence text.
     */
    var isHomeWork: Boolean = false
    /**
     * Passed to the player only when replaying the uploaded student recording in review mode.
     */
    var lifecycleOwner:LifecycleOwner?=null

    /**
     * Both sentence types share one layout and words use their own, so every id bound in convert
     * and the state methods must exist in these layouts.
     */
    init {
        addItemType(24, R.layout.item_test_sing_sentence)
        addItemType(23, R.layout.item_test_sing_sentence)
        addItemType(22, R.layout.item_sing_word)
    }


    /**
     * Each branch first sets button labels from the play and record flags, then binds text and
     * listeners, and finally applies selected or collapsed styling. That styling runs last, so it
     * overrides any translation visibility chosen from isEcShow.
     */
    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        when (item.itemType) {
            24 -> {
                setdefaultstate(item, holder)

                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)

                setthreebtn(holder, item)

                //设置点击事件
                setlistern(holder, item)

                setstate(item, holder)


            }
            23 -> {
                setdefaultstate(item, holder)
                if (isEcShow) {
                    holder.setGone(R.id.translate, false)
                } else {
                    holder.setGone(R.id.translate, true)
                }

                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)

                setthreebtn(holder, item)

                //设置点击事件
                setlistern(holder, item)

                setstate(item, holder)
            }
            // Word rows wire only the row tap here, not the translate toggle; wordstate shows the
            // translation directly once a result exists.
            22 -> {

                println(" position = " + holder.adapterPosition)
                setdefaultstate(item, holder)
                if (isEcShow) {
                    holder.setGone(R.id.translate, false)
                } else {
                    holder.setGone(R.id.translate, true)
                }

                setthreebtn(holder, item)
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.yinbiao, item.phoneticSymbols)
                holder.setText(R.id.translate, item.translate)

                // Resetting first stops whatever the previously selected row was playing or
                // recording before the new row is selected.
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setalltodefault()
                    setSelect(item)
                }
                wordstate(item, holder)

            }
            else -> {

            }
        }
    }


    /**
     * Styles a word row: a selected row expands its test controls on a raised white card with bold
     * text, and a collapsed row is greyed out with at most a corner score badge.
     */
    private fun wordstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {

        if (item.isSelected) {

            holder.setGone(R.id.test_layout, false)


            if (isJieXi) {
                holder.setText(R.id.record_play, "学生录音")
                holder.setGone(R.id.recored_layout, true)
            } else {
                holder.setGone(R.id.recored_layout, false)
            }


            holder.setGone(R.id.total_remark_corner, true)
            holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
            holder.getView<RelativeLayout>(R.id.layout_bg).translationZ = 12F
            holder.setTextColor(R.id.sing_word, Color.parseColor("#FF343434"))
            holder.getView<TextView>(R.id.sing_word).apply {
                paint.isFakeBoldText = true
            }
            holder.setTextColor(R.id.yinbiao, Color.parseColor("#FF666666"))
            holder.setTextColor(R.id.translate, Color.parseColor("#FF333333"))

            // Despite its name this is the sing_word view, so a non-empty testResult replaces the
            // word itself with the HTML markup from the evaluation.
            val translate = holder.getView<TextView>(R.id.sing_word)
            if (!item.hasresult && !isJieXi) {
                //无评测结果隐藏翻译
                holder.setGone(R.id.translate, true)
            } else {
                //有评测结果显示翻译
                holder.setGone(R.id.translate, false)

                if (isHomeWork) {
                    holder.setGone(R.id.total_remark, true)
                } else {
                    holder.setGone(R.id.total_remark, false)
                }
                // Blue means passed. That is either correctType 1, which startorpauserecord
                // assigns when the percentage reaches passRate, or isPass equal to 2; anything
                // else shows red.
                if (item.correctType == 1 || item.isPass==2) {
                    holder.setTextColor(R.id.total_remark, Color.parseColor("#FF44A6FF"))
                } else {
                    holder.setTextColor(R.id.total_remark, Color.parseColor("#FFFF3838"))
                }
                if (item.testResult.isNotEmpty()) {
                    if (!isHomeWork) {
                        translate.text = Html.fromHtml(item.testResult)
                    }
                }
                // studentFraction holds the raw overall score, not the percentage used for the
                // pass test, so it is on the request's scale.
                holder.setText(R.id.total_remark, "${item.studentFraction}分")
            }

        } else {
            if (!item.hasresult && !isJieXi) {
                //无评测结果隐藏分值
                holder.setGone(R.id.total_remark_corner, true)
            } else {
                //有评测结果显示分值
                holder.setText(R.id.total_remark_corner, item.studentFraction.toString() + "")

                // The badge uses the same pass rule as the full remark, blue for passed and red
                // otherwise.
                if (item.correctType == 1 || item.isPass==2) {
                    holder.setBackgroundResource(R.id.total_remark_corner,R.drawable.corner_blue_bottom_13_top_10)
                } else {
                    holder.setBackgroundResource(R.id.total_remark_corner,R.drawable.corner_red_bottom_13_top_10)
                }

                if (!isHomeWork) {
                    holder.setGone(R.id.total_remark_corner, false)
                }
            }


            // A collapsed row hides the expanded controls and the full remark, and greys the card
            // and all text.
            holder.setGone(R.id.total_remark, true)
            holder.setGone(R.id.test_layout, true)
            holder.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
            holder.setTextColor(R.id.sing_word, Color.parseColor("#FF999999"))
            holder.getView<TextView>(R.id.sing_word).apply {
                paint.isFakeBoldText = false
            }
            holder.setTextColor(R.id.yinbiao, Color.parseColor("#FF999999"))
            holder.setTextColor(R.id.translate, Color.parseColor("#FF999999"))
        }
    }

    /**
     * Styles sentence rows the same way wordstate styles words. The difference is that it controls
     * the translate toggle button rather than the translation itself, and a collapsed row always
     * hides the translation.
     */
    private fun setstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        if (item.isSelected) {

            if (isJieXi) {
                holder.setText(R.id.record_play, "学生录音")
                holder.setGone(R.id.recored_layout, true)
            } else {
                holder.setGone(R.id.recored_layout, false)
            }

            holder.setGone(R.id.test_layout, false)
            holder.setGone(R.id.total_remark_corner, true)

            holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
            holder.getView<RelativeLayout>(R.id.layout_bg).translationZ = 12F
            holder.setTextColor(R.id.sing_word, Color.parseColor("#FF343434"))

            holder.getView<TextView>(R.id.sing_word).apply {
                paint.isFakeBoldText = true
            }
            holder.setTextColor(R.id.yinbiao, Color.parseColor("#FF666666"))
            holder.setTextColor(R.id.translate, Color.parseColor("#FF333333"))

            val translate = holder.getView<TextView>(R.id.sing_word)
            // Outside review mode, a row without a result hides both the toggle and the score, so
            // nothing is revealed until the recording is evaluated.
            if (!item.hasresult && !isJieXi) {
                //无评测结果隐藏翻译按钮和分值
                holder.setGone(R.id.translate_btn, true)
                holder.setGone(R.id.total_remark, true)
            } else {
                //有评测结果显示翻译按钮
                if (isHomeWork) {
                    holder.setGone(R.id.total_remark, true)
                } else {
                    holder.setGone(R.id.total_remark, false)
                }
                holder.setGone(R.id.translate_btn, false)
                if (item.correctType == 1 || item.isPass==2) {
                    holder.setTextColor(R.id.total_remark, Color.parseColor("#FF44A6FF"))
                } else {
                    holder.setTextColor(R.id.total_remark, Color.parseColor("#FFFF3838"))
                }
                // As in wordstate, the sing_word view receives the HTML result, replacing the
                // sentence text unless in homework mode.
                if (item.testResult.isNotEmpty()) {
                    if (!isHomeWork) {
                        translate.text = Html.fromHtml(item.testResult)
                    }
                }
                holder.setText(R.id.total_remark, "${item.studentFraction}分")
            }
        } else {

            if (!item.hasresult && !isJieXi) {
                //无评测结果隐藏分值
                holder.setGone(R.id.total_remark_corner, true)
            } else {
                //有评测结果显示分值
                holder.setText(R.id.total_remark_corner, item.studentFraction.toString() + "")

                if (item.correctType == 1 || item.isPass==2) {
                    holder.setBackgroundResource(R.id.total_remark_corner,R.drawable.corner_blue_bottom_13_top_10)
                } else {
                    holder.setBackgroundResource(R.id.total_remark_corner,R.drawable.corner_red_bottom_13_top_10)
                }
                if (!isHomeWork) {
                    holder.setGone(R.id.total_remark_corner, false)
                }
            }

            // Collapsing hides the translation even for type 23 rows where isEcShow showed it,
            // because this runs after that check in convert.
            holder.setGone(R.id.translate, true)
            holder.setGone(R.id.translate_btn, true)
            holder.setGone(R.id.total_remark, true)
            holder.setGone(R.id.test_layout, true)
            holder.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
            holder.setTextColor(R.id.sing_word, Color.parseColor("#FF999999"))
            holder.getView<TextView>(R.id.sing_word).apply {
                paint.isFakeBoldText = false
            }
            holder.setTextColor(R.id.yinbiao, Color.parseColor("#FF999999"))
            holder.setTextColor(R.id.translate, Color.parseColor("#FF999999"))
        }
    }

    private fun setlistern(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        // The toggle reads the view's current visibility, so its state is not kept on the item;
        // the next bind resets it from isEcShow and setstate.
        holder.getView<TextView>(R.id.translate_btn).setOnClickListener {
            if (holder.getView<TextView>(R.id.translate).visibility != View.GONE) {
                holder.setGone(R.id.translate, true)
            } else {
                holder.setGone(R.id.translate, false)
            }
        }

        // Same tap handling as word rows: reset all audio, then select this item.
        holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
            setalltodefault()
            setSelect(item)
        }
    }

    /**
     * Does nothing if the tapped row is already selected. Otherwise every row with another httpid
     * is deselected and its play and record flags are cleared. Rows sharing the tapped httpid are
     * left as they are, and only the tapped object is marked selected. The full refresh rebinds
     * all rows so the old selection collapses.
     */
    private fun setSelect(item: TestQuestionThreeVO) {
        if (!item.isSelected) {
            data.forEach {
                if (it.httpid == item.httpid) {
                    item.isSelected = true
                } else {
                    it.isplayrecord = false
                    it.issrecord = false
                    it.isplayvoice = false
                    it.isSelected = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 三个按钮监听
     */
    private fun setthreebtn(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        // The wave line and the record label act only while recording, as stop controls.
        // startorpausevoice with -1 flips issrecord to false, then startorpauserecord sees false
        // and stops evaluation. The wave line is disabled at once so repeat taps do nothing until
        // setdefaultstate re-enables it for a new recording.
        holder.getView<AnimationLine>(R.id.waveLineView).setOnClickListener {
            if (item.issrecord) {
                holder.getView<AnimationLine>(R.id.waveLineView).isEnabled = false
                // mp3Url may be null but startorpausevoice takes a non-null String, so it is set
                // to empty text first.
                if (item.mp3Url.isNullOrEmpty()) {
                    item.mp3Url = ""
                }
                startorpausevoice(item, item.mp3Url, -1)
                startorpauserecord(item)
            }
        }
        holder.getView<TextView>(R.id.record_str).setOnClickListener {
            if (item.issrecord) {
                if (item.mp3Url.isNullOrEmpty()) {
                    item.mp3Url = ""
                }
                startorpausevoice(item, item.mp3Url, -1)
                startorpauserecord(item)
            }
        }
        // Mode 0 toggles play and pause of the reference track.
        holder.getView<CardView>(R.id.play_btn1).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, 0)
        }

        holder.getView<CardView>(R.id.record_btn_layout).setOnClickListener {
            // Clearing hasresult keeps the score and translation hidden until onResult delivers a
            // new evaluation. The call order matters: startorpausevoice flips issrecord to true,
            // and only then does startorpauserecord start evaluation.
            item.hasresult = false
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, -1)
            startorpauserecord(item)
        }


        holder.getView<CardView>(R.id.playrecord_btn_layout).setOnClickListener {

            // In review mode the uploaded student recording is played with lifecycleOwner
            // attached; an empty URL makes the tap do nothing.
            if (isJieXi) {
                if (!item.studentMp3Url.isNullOrEmpty()) {
                    startorpausevoice(item, item.studentMp3Url, 1,lifecycleOwner)
                }
            } else {
                // The local recording is found by a path built from createDate, httpid and
                // mp3TimeLength. setdefaultstate builds the same path to pick the earphone icon,
                // so both must stay in step; a missing file is only logged.
                val mp3Path =
                    FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3"
                if (FileUtils.checkFile(mp3Path)) {
                    startorpausevoice(item, mp3Path, 1)
                } else {
                    Log.d("ssss", "文件不存在！！")
                }
            }
        }
    }

    /**
     * 开始暂停录音
     */
    private fun startorpauserecord(item: TestQuestionThreeVO) {
        // Reads issrecord after startorpausevoice has updated it: true starts evaluation with a
        // result callback, false stops it.
        if (item.issrecord) {
            SkegnHelper.startEvaluation(context, item, object : SoundTestUtil.ResultCallBack {
                override fun onResult(jsonObject: JSONObject?, Pos: Int) {
                    val shengTongWordBean: ShengTongWordBean =
                        Gson().fromJson(jsonObject.toString(), ShengTongWordBean::class.java)
                    Log.d("sss", shengTongWordBean.toString())
                    // A response without a result object leaves the item untouched, so hasresult
                    // stays false and no score appears.
                    if (shengTongWordBean.result != null) {

                        // The returned audioUrl gets a scheme prefix and an .mp3 suffix to form
                        // the student URL played in review mode.
                        item.studentMp3Url = "https://" + shengTongWordBean.audioUrl + ".mp3"


                        // Converts the score to a percentage of the request's scale. For example,
                        // overall 45 with scale 100 gives 45.0; with passRate "60", 60 > 45.0, so
                        // correctType becomes 2 (red), while overall 80 gives 1 (blue). A score
                        // exactly at the threshold passes.
                        val df: Double =
                            (100 * shengTongWordBean.result.overall / shengTongWordBean.params.request.scale)
                        if (passRate.toInt()>df) {
                            item.correctType = 2
                        } else {
                            item.correctType = 1
                        }


                        item.studentFraction =shengTongWordBean.result.overall
                        item.hasresult = true
                        // A missing recordId is stored as empty text so the field never holds
                        // null.
                        item.recordId = shengTongWordBean.recordId ?: ""
                        item.testResult =
                            WordConfig.getTitleText(jsonObject, shengTongWordBean.params.request.scale, item, Pos)
                        // This callback does not notify the adapter; the refresh is requested
                        // through the posted event.
                        EventBus.getDefault().post(Event.RefreshSpeakUI())
                    }

                }

            })

        } else {
            SkegnHelper.stopEvaluation(context)
        }
    }


    /**
     * One player is shared by every row, so starting audio in one row takes over the player. The
     * flag loops in startorpausevoice keep only that row marked as playing.
     */
    private var soundPlayer1 = SoundPlayer()

    /**
     * 播放暂停原音（0）或录音（1），其他值切换录音状态
     */
    fun startorpausevoice(item: TestQuestionThreeVO, mp3Url: String, isrecord: Int, lifecycleOwner: LifecycleOwner?=null) {
        // Every call passes its lifecycleOwner on, so calls without one hand null to the player.
        // Modes 1 and 0 cancel any running evaluation before touching playback; any other value
        // only pauses playback and flips issrecord, which callers then act on through
        // startorpauserecord.
        soundPlayer1.initLifecycleOwner(lifecycleOwner)
        when (isrecord) {
            1 -> {
                SkegnHelper.cancelEvaluation(context)
                // When not playing, playback starts and isreplayrecord tells the player whether to
                // resume from the paused point; when already playing, it pauses.
                if (!item.isplayrecord) {
                    soundPlayer1.startPlaying(mp3Url, item.isreplayrecord, object : SoundPlayer.PlayCallBack {
                        override fun getProGress(duration: Long?) {

                        }

                        // Finishing and failing both clear the playing flag and rebind only this
                        // row, so its button returns to an idle label.
                        override fun end() {
                            item.apply {
                                isplayendrecord = true
                                isplayrecord = false
                                isplayendrecord = true
                            }
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun error() {
                            item.apply {
                                isplayendrecord = true
                                isplayrecord = false
                                isplayendrecord = true
                            }
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun getDuration(duration: Int) {

                        }
                    })
                } else {
                    soundPlayer1.pausePlaying()
                }
                // The matching row's flag is flipped after the start or pause. For example, going
                // from playing to paused sets isreplayrecord, so the label reads 继续播放 and the next
                // start resumes. Every other row loses its play and record flags, and the
                // reference-track resume flag is dropped for this item.
                data.forEach {
                    if (it.httpid == item.httpid) {
                        it.isplayrecord = !it.isplayrecord
                        if (!it.isplayrecord) {
                            item.isreplayrecord = true
                        }
                        item.isreplayvoice = false
                        it.isplayvoice = false
                        it.issrecord = false
                    } else {
                        it.isplayrecord = false
                        it.isplayvoice = false
                        it.issrecord = false
                    }
                }

            }
            0 -> {
                SkegnHelper.cancelEvaluation(context)
                if (!item.isplayvoice) {
                    soundPlayer1.startPlaying(mp3Url, item.isreplayvoice, object : SoundPlayer.PlayCallBack {
                        override fun getProGress(duration: Long?) {

                        }

                        // Reaching the end marks the reference track as resumable, so its label
                        // shows 继续播放 afterwards rather than 播放听力.
                        override fun end() {
                            item.apply {
                                isplayvoice = false
                                isreplayvoice = true
                                isplayendoice = true
                            }
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun error() {
                            item.apply {
                                isplayvoice = false
                                isreplayvoice = true
                                isplayendoice = true
                            }
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun getDuration(duration: Int) {

                        }
                    })
                } else {
                    soundPlayer1.pausePlaying()
                }
                data.forEach {
                    if (it.httpid == item.httpid) {
                        // Same flip as the recording branch, with the roles of voice and record
                        // swapped.
                        it.isplayvoice = !it.isplayvoice
                        if (!it.isplayvoice) {
                            item.isreplayvoice = true
                        }
                        item.isreplayrecord = false
                        it.isplayrecord = false
                        it.issrecord = false
                    } else {
                        it.isplayvoice = false
                        it.isplayrecord = false
                        it.issrecord = false
                    }
                }
            }
            else -> {
                // Recording toggle: playback pauses and both resume flags on the item are cleared,
                // so the play buttons show their starting labels after recording.
                soundPlayer1.pausePlaying()
                data.forEach {
                    if (it.httpid == item.httpid) {

                        it.issrecord = !it.issrecord

                        it.isplayrecord = false
                        it.isplayvoice = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    } else {
                        it.isplayrecord = false
                        it.isplayvoice = false
                        it.issrecord = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    }
                }

            }
        }
        // Rebinds every row so labels and the wave line follow the new flags; the end and error
        // callbacks refresh only their own row.
        notifyDataSetChanged()
    }

    /**
     * 设置初始状态
     */
    private fun setdefaultstate(item: TestQuestionThreeVO, holder: BaseViewHolder) {

        // The label reads 继续播放 when the track was paused or played through, 播放听力 when never
        // started, and 暂停听力 while playing.
        if (!item.isplayvoice) {
            //内部语音属否播放过或播放结束，结束的时候
            if (item.isreplayvoice) {
                holder.setText(R.id.play_str, "继续播放")
            } else {
                holder.setText(R.id.play_str, "播放听力")
            }
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.mipmap.play_blue)
        } else {
            holder.setText(R.id.play_str, "暂停听力")
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.mipmap.pause_blue)
        }
        // When not recording, a running wave animation is stopped and hidden after the current
        // frame via post, and the play and record controls are shown again.
        if (!item.issrecord) {
            holder.setText(R.id.record_str, "录音")
            holder.getView<ImageView>(R.id.record_btn).setImageResource(R.mipmap.record_white)
            val waveLineView = holder.getView<AnimationLine>(R.id.waveLineView)
            if (waveLineView.isStart) {
                waveLineView.stop()
                waveLineView.post {
                    waveLineView.visibility = View.GONE
                }
            }
            holder.setVisible(R.id.record_btn_layout, true)
            holder.setVisible(R.id.play_voice, true)
            holder.setVisible(R.id.my_record, true)
        } else {
            // The animation starts only when not already running, so rebinds during a recording do
            // not restart it; it is re-enabled here after a stop tap disabled it.
            val waveLineView = holder.getView<AnimationLine>(R.id.waveLineView)
            if (!waveLineView.isStart) {
                waveLineView.isEnabled = true
                waveLineView.visibility = View.VISIBLE
                waveLineView.start()
            }
            holder.setVisible(R.id.record_btn_layout, false)
            holder.setVisible(R.id.play_voice, false)
            holder.setVisible(R.id.my_record, false)
            holder.setText(R.id.record_str, "点击结束录音")
        }

        // The record label is 暂停播放 while playing, 继续播放 after a pause, and otherwise names whose
        // recording it is, depending on review mode.
        if (!item.isplayrecord) {
            if (item.isreplayrecord) {
                holder.setText(R.id.record_play, "继续播放")
            } else {
                if (isJieXi) {
                    holder.setText(R.id.record_play, "学生录音")
                } else {
                    holder.setText(R.id.record_play, "我的录音")
                }
            }

            // The earphone is blue only when something can be played: a non-empty uploaded URL in
            // review mode, or the local file at the same path the playback tap uses.
            if (isJieXi) {
                if (!item.studentMp3Url.isNullOrEmpty()) {
                    holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.earphone_blue)
                } else {
                    holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.earphone_gray)
                }
            } else {
                val mp3Path =
                    FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3"
                if (FileUtils.checkFile(mp3Path)) {
                    holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.earphone_blue)
                } else {
                    holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.earphone_gray)
                }
            }
        } else {
            holder.setText(R.id.record_play, "暂停播放")
            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.pause_blue)
        }

    }

    /**
     * 设置所有状态为默认值
     */
    fun setalltodefault() {
        // Cancels evaluation and stops the shared player, then clears all eight play and record
        // flags on every item; selection is left to setSelect.
        SkegnHelper.cancelEvaluation(context)
        soundPlayer1.stopPlaying()

        var isChange = false

        data.forEach {
            if (it.isplayendoice) {
                it.isplayendoice = false
                isChange = true
            }
            if (it.isplayendrecord) {
                it.isplayendrecord = false
                isChange = true
            }
            if (it.isreplayvoice) {
                it.isreplayvoice = false
                isChange = true
            }
            if (it.isrerecord) {
                it.isrerecord = false
                isChange = true
            }
            if (it.isreplayrecord) {
                it.isreplayrecord = false
                isChange = true
            }
            if (it.issrecord) {
                it.issrecord = false
                isChange = true
            }
            if (it.isplayvoice) {
                it.isplayvoice = false
                isChange = true
            }
            if (it.isplayrecord) {
                it.isplayrecord = false
                isChange = true
            }
        }
        // A full refresh runs only if some flag was actually set, so a tap with nothing active
        // causes no extra rebind here.
        if (isChange) {
            notifyDataSetChanged()
        }
    }


    /**
     * Shows a bottom dialog whose wheel lists the option text of each entry in the item's
     * testQuestionFourList. Cancel only dismisses. Confirm copies the option at the wheel's
     * current index into analysis and rebinds that row.
     */
    private fun showpop(context: Context, item: TestQuestionThreeVO) {
        val gradeClassList: List<TestQuestionFour> = item.testQuestionFourList
        val schooldia = DialogUtils.getinstence().initDialog(context, R.layout.dia_select_school, Gravity.BOTTOM)
        val mViewProvince: WheelView = schooldia.findViewById(R.id.id_province)
        val cancelbtn: TextView = schooldia.findViewById<TextView>(R.id.cancel_btn)

        cancelbtn.setOnClickListener {
            schooldia.dismiss()
        }
        val okbtn: TextView = schooldia.findViewById<TextView>(R.id.okbtn)
        okbtn.setOnClickListener {
            schooldia.dismiss()
            item.analysis = gradeClassList[mViewProvince.getCurrentItem()].option
            notifyItemChanged(data.indexOf(item))
        }

        // The same semi-transparent white is applied to all three shadow layers of the wheel.
        val shadowColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(shadowColor, shadowColor, shadowColor)
        val stringArrayList = mutableListOf<String>()
        gradeClassList.forEach {
            stringArrayList.add(it.option)
        }
        val adapter: ArrayWheelAdapter<String> =
            ArrayWheelAdapter<String>(context, stringArrayList.toTypedArray())
        mViewProvince.viewAdapter = adapter
        schooldia.show()
    }
}
