/*
 * Binds a RecyclerView of homework test questions, picking a layout from each item's itemType and
 * then showing or hiding answer, analysis and control views according to examType. Answers are
 * written straight into the TestQuestionThreeVO items: text inputs, wheel dialogs and nested
 * option adapters grade them on the spot, and the speech-evaluation callback grades recordings.
 * Audio runs through one SoundPlayer and SkegnHelper. startorstopvoice flips the per-row playing
 * and recording flags, and setDefaultState redraws the buttons from those flags, so a play or
 * record action is a flag change followed by a notify. Nested adapters report answer changes back
 * through refresh.
 */
package com.example.open_teach.homeworktest.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.bean.ShengTongSelectBean
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.common.view.CircularProgressView2
import com.example.open_main.adapter.TestTopicQuestTFAdapter
import com.example.open_teach.R
import com.example.open_teach.helper.SkegnHelper
import com.example.open_teach.util.SoundTestUtil
import com.google.gson.Gson
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.orhanobut.logger.Logger
import com.blankj.utilcode.util.KeyboardUtils

import java.util.ArrayList

import me.xfans.lib.voicewaveview.VoiceWaveView
import me.xfans.lib.voicewaveview.WaveMode

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The nested TestTopicQuestAdapter, TestTopicQuestTFAdapter, QuestImgListAdapter and
 * PopSelectAdapter instances get this adapter as shouldRefreshLister, so an answer chosen inside a
 * question's option list comes back through refresh to redraw the row.
 */
class TestTopicAdapter : BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(null),
    TestTopicQuestAdapter.ShouldRefreshLister {
    /**
     * Maps each itemType to the layout inflated for it; BaseMultiItemQuickAdapter picks the layout
     * from TestQuestionThreeVO.itemType at bind time. Several types share a layout (1 and 19; 3,
     * 9, 20 and 21; 10, 14 and 30), so their bind code must touch only view ids that layout
     * contains. Type 0 has its own layout, and convert skips all examType handling for it.
     */
    init {
        addItemType(24, R.layout.item_artice)
        addItemType(23, R.layout.item_sing_sentence)
        addItemType(22, R.layout.item_sing_word)
        addItemType(1, R.layout.item_small_choose)
        addItemType(2, R.layout.item_long_choose)
        addItemType(3, R.layout.item_short_article)
        addItemType(4, R.layout.item_read_short)
        addItemType(5, R.layout.item_man_machine_teach)
        addItemType(6, R.layout.item_topic_resume)
        addItemType(7, R.layout.item_select_img)
        addItemType(8, R.layout.item_sort_img)
        addItemType(9, R.layout.item_short_article)
        addItemType(10, R.layout.item_quest_answer_list1)
        addItemType(11, R.layout.item_role_read)
        addItemType(12, R.layout.item_e_c_read)
        addItemType(13, R.layout.item_sect_word)
        addItemType(14, R.layout.item_quest_answer_list1)
        addItemType(15, R.layout.item_select_table)
        addItemType(16, R.layout.item_photo_speak)
        addItemType(17, R.layout.item_context_qa)
        addItemType(18, R.layout.item_qa)
        addItemType(19, R.layout.item_small_choose)
        addItemType(20, R.layout.item_short_article)
        addItemType(21, R.layout.item_short_article)

        addItemType(32, R.layout.item_task_read)
        addItemType(30, R.layout.item_quest_answer_list1)
        addItemType(0, R.layout.item_type_default)
        addItemType(31, R.layout.item_renwu_read)

    }

    /**
     * Instance returned by SoundPlayer.getInstance(); startorstopvoice and setalltodefault are the
     * only methods here that start or stop it.
     */
    private var soundPlayer1: SoundPlayer = SoundPlayer.getInstance()

    /**
     * Handed unchanged to stopPlayer at the start of every startorstopvoice call; this adapter
     * does not read it anywhere else.
     */
    var headerItem: QuestionListBean? = null

    /**
     * Called by startorstopvoice with headerItem before any play or record toggle. The default
     * does nothing, so the host decides what gets stopped.
     */
    var stopPlayer: (QuestionListBean?) -> Unit = {}

    /**
     * When true, types 22, 23 and 24 show their translation view. It is read only at bind time, so
     * a change takes effect after the next notify.
     */
    var isEcShow = false
    var isTaskReadInPop = false

    /**
     * Binds the per-type content first, then adjusts the shared views for the current examType,
     * skipping type 0. Each try block ends at its first failing call, for example a view id this
     * row's layout does not have. The remaining calls in that block are then skipped, while the
     * next block still runs.
     */
    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        setItemByType(item, holder)
        if (item.itemType != 0) {
            when (examType) {
                0 -> {
                    try {
                        holder.setGone(R.id.answer_jiexi, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) { }

                }
                // examType 1 hides the controls, the remark and the question audio button, then
                // hides the analysis in a separate block.
                1 -> {
                    try {
                        holder.setGone(R.id.control_layout, true)
                        holder.setGone(R.id.answer_remark, true)
                        holder.setGone(R.id.play_voice,true)
                    } catch (e: Exception) { }

                    try {
                        holder.setGone(R.id.answer_jiexi, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) { }

                }
                // Shows the row as a raised white card, hides the controls and remark, and opens
                // the analysis area that setAnalysis then fills.
                2 -> {
                    try {
                        holder.itemView.elevation = 6f
                        //Android P版本以后才会起作用
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            holder.itemView.outlineSpotShadowColor = Color.BLACK
                        }
                        holder.itemView.setBackgroundColor(Color.WHITE)
                        holder.setGone(R.id.control_layout, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) { }

                    try {
                        holder.setGone(R.id.answer_jiexi, false)
                    } catch (e: Exception) { }

                    setAnalysis(item, holder)
                }
                // Only the analysis is hidden here; setAnsWerRemark decides what happens to the
                // score remark.
                3 -> {
                    try {
                        holder.setGone(R.id.answer_jiexi, true)
                    } catch (e: Exception) { }

                    setAnsWerRemark(item, holder)
                }
                // Branches 4 and 5 do the same work: hide the controls and remark, show the
                // analysis but hide the student-answer block, then fill the rest through
                // setAnalysis.
                4 -> {
                    try {
                        holder.setGone(R.id.control_layout, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) { }

                    try {
                        holder.setGone(R.id.answer_jiexi, false)
                        holder.setGone(R.id.student_answer_layout, true)
                    } catch (e: Exception) { }
                    setAnalysis(item, holder)

                }
                5 -> {
                    try {
                        holder.setGone(R.id.control_layout, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) { }

                    try {
                        holder.setGone(R.id.answer_jiexi, false)
                        holder.setGone(R.id.student_answer_layout, true)
                    } catch (e: Exception) { }
                    setAnalysis(item, holder)
                }


            }
        }


    }

    /**
     * Both branches hide answer_remark. An answered question also gets its score written into
     * student_remark with the 分 suffix; for example, a studentFraction of 8.0 becomes "8.0分".
     */
    private fun setAnsWerRemark(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        try {
            if (item.isAnsWerQuestion) {
                holder.setGone(R.id.answer_remark, true)
                holder.setText(R.id.student_remark, "${item.studentFraction}分")
            } else {
                holder.setGone(R.id.answer_remark, true)
            }
        } catch (e: Exception) { }

    }

    /**
     * Used only by refresh to post notifyItemChanged onto the UI thread when examType is 3; while
     * it is null, that path does nothing.
     */
    var activity: Activity?=null

    /**
     * Fills the analysis area with the standard answer, the student's answer (as a recording or as
     * coloured text) and the score. convert calls it for examType 2, 4 and 5, after setItemByType
     * has bound the row.
     */
    private fun setAnalysis(item: TestQuestionThreeVO, holder: BaseViewHolder) {

        //标准答案
        if (!item.standardAnswer.isNullOrEmpty()) {
            holder.setGone(R.id.stand_answer_layout, false)
            holder.setGone(R.id.hide_view,true)
            // Answers longer than one character go into the wide stand_answer_big view. A single
            // character, such as "B", goes into stand_answer and the wide view is hidden.
            if (item.standardAnswer.length > 1) {
                holder.getView<TextView>(R.id.stand_answer_big).apply {
                    this.visibility = View.VISIBLE
                    this.text = item.standardAnswer
                }
            }else{
                holder.setGone(R.id.stand_answer_big,true)
                holder.setText(R.id.stand_answer, item.standardAnswer)

            }

        } else {
            holder.setGone(R.id.stand_answer_layout, true)
        }
//录音
        if (!item.studentMp3Url.isNullOrEmpty()) {
            //播放情况
            setWaveView(holder)
            // A recording takes precedence over a text answer: when studentMp3Url is set, the text
            // branch below is not used. Tapping the voice block runs startorstopvoice in mode 1,
            // which toggles isplayrecord and redraws the list.
            holder.setGone(R.id.student_answer_voice, false)
            val rl: RelativeLayout = holder.getView(R.id.student_answer_voice)
            rl.setOnClickListener {
                startorstopvoice(item, item.studentMp3Url!!, 1)
            }
            val vwv: VoiceWaveView = holder.getView(R.id.voice_btn)

            // The wave animation and the duration label follow isplayrecord. The label stays
            // hidden until getDuration in startorstopvoice has filled studentMp3Length.
            if (!item.isplayrecord) {
                holder.setGone(R.id.time_student_voice, true)
                vwv.stop()
            } else {
                if (!item.studentMp3Length.isNullOrEmpty()) {
                    holder.setGone(R.id.time_student_voice, false)
                    holder.setText(R.id.time_student_voice, item.studentMp3Length)
                }
                vwv.start()
            }
        } else {
            //文字显示
            if (!item.studentAnswers.isNullOrEmpty()) {

                holder.setGone(R.id.student_answer_voice, true)

                if (item.studentAnswers.length > 1) {

                    holder.getView<TextView>(R.id.student_answer_big).apply {
                        this.visibility = View.VISIBLE
                        // The colour depends on the score as a percentage of the full mark,
                        // compared with passRate. 7 out of 10 gives 70, which is above 60, so the
                        // first colour is used. 6 out of 10 gives exactly 60, which is not above
                        // it, so the second colour is used.
                        if (item.studentFraction * 100/ item.fraction > passRate.toInt()) {
                            this.setTextColor(0xFF00CD86.toInt())
                        } else {
                            this.setTextColor(0xFFFF595B.toInt())
                        }
                        this.text = item.studentAnswers
                    }
                } else {
                    // A single-character answer goes into student_answer_text and is coloured by
                    // the same percentage rule as the wide view.
                    if (item.studentAnswers.isNotEmpty()) {
                        holder.setText(R.id.student_answer_text, "${item.studentAnswers}")
                    }
                    if (item.studentFraction * 100/ item.fraction > passRate.toInt()) {
                        holder.setTextColor(R.id.student_answer_text, 0xFF00CD86.toInt())
                    } else {
                        holder.setTextColor(R.id.student_answer_text, 0xFFFF595B.toInt())
                    }
                }
            } else {
                // With no recording and no text, the row shows the not-answered label.
                holder.setGone(R.id.student_answer_voice, true)
                holder.setText(R.id.student_answer_text, "未作答")
            }
        }
        // The score label is written from studentFraction in every case, including unanswered
        // rows.
        holder.setText(R.id.score, "${item.studentFraction}分")

    }

    /**
     * Passed to the player through initLifecycleOwner on every startorstopvoice call, so setting
     * it later takes effect at the next play or record action.
     */
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Sets up the voice wave bars once per view. The check on bodyWaveList lets only a view with
     * no body bars yet receive the header, the five body bars and the footer, so a recycled holder
     * is not given a second set.
     */
    private fun setWaveView(holder: BaseViewHolder) {
        val vwv: VoiceWaveView? = holder.getView(R.id.voice_btn)
        if (vwv != null && vwv.bodyWaveList.size == 0) {

            vwv.setShowGravity(Gravity.CENTER)
            vwv.setWaveMode(WaveMode.LEFT_RIGHT)
            vwv.setLineWidth(2.0f)
            vwv.setLineSpace(2.0f)
            vwv.setDuration(500)
            vwv.setLineColor(Color.parseColor("#ffffff"))
            vwv.addHeader(10)
            vwv.addBody(30)
            vwv.addBody(50)
            vwv.addBody(100)
            vwv.addBody(50)
            vwv.addBody(30)
            vwv.addFooter(10)
        }
    }

    /**
     * Pass mark as a percentage, kept as text and parsed with toInt() at each use, so it must hold
     * an integer string or toInt() throws NumberFormatException. setAnalysis treats an answer as
     * passing only when the percentage is strictly above it, while the word evaluation counts a
     * rate equal to it as correct.
     */
    var passRate: String = "60"

    /**
     * Chooses the visibility branch in convert (0 to 5; other values change nothing there) and is
     * copied into each nested adapter when the row is bound. With 2, the answer inputs of types 8,
     * 10, 14, 30 and 31 are hidden. With 3, typed answers and refresh redraw only the changed row.
     */
    var examType: Int = 0


    /**
     * Called by the nested option adapters after an answer changes, and by startorpauserecord once
     * an evaluation result has been scored. With examType 3, only this question's row is redrawn,
     * posted through activity to the UI thread. Every other examType redraws the whole list
     * directly.
     */
    override fun refresh(testQuestionThreeVO: TestQuestionThreeVO) {

        if (examType == 3) {
            activity?.runOnUiThread(Runnable { notifyItemChanged(data.indexOf(testQuestionThreeVO)) })
        }else{
            notifyDataSetChanged()
        }

    }

    /**
     * Binds the content of one row according to its itemType. Most question types also call
     * setDefaultState and setthreebtn, which need the play, record and playback views. Types 0, 8,
     * 10, 14, 15, 22, 23, 24, 30 and 31 bind only their own controls instead.
     */
    private fun setItemByType(item: TestQuestionThreeVO, holder: BaseViewHolder) {

        when (item.itemType) {
            0 -> {
                holder.getView<TextView>(R.id.tv_title).text = "未知的题型"
            }
            11 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.question_content).text = item.questionDescribe

            }
            1 -> {
                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                setSelectionList(holder, item)
                setDefaultState(item, holder)
                setthreebtn(holder, item)

            }
            3 -> {
                holder.setText(R.id.question_title, item.questionDescribe)
                holder.setText(R.id.sort, "${item.sort}. ")
                setSelectionList(holder, item)
                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            // Type 4 sets the record label and icon from issrecord before setDefaultState, which
            // writes the same label and icon again from the same flag.
            4 -> {
                holder.setText(R.id.question_title, item.questionDescribe)
                if (!item.issrecord) {
                    holder.setText(R.id.record_str, "点击按钮开始录音")
                    holder.getView<CircularProgressView2>(R.id.record_btn)
                        .setImageResource(R.mipmap.homework_icon_record)
                } else {
                    holder.setText(R.id.record_str, "点击按钮停止录音")
                    holder.getView<CircularProgressView2>(R.id.record_btn)
                        .setImageResource(R.mipmap.homework_btn_la_stop)
                }
                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            // Type 15 hides the play and record controls, and also hides the title when the
            // description is empty, leaving only the number and the option list.
            15 -> {
                holder.setGone(R.id.control_layout, true)

                holder.setText(R.id.order_number, "${item.sort}. ")

                if (item.questionDescribe.isNullOrEmpty()) {
                    holder.setGone(R.id.question_title, true)
                } else {
                    holder.setGone(R.id.question_title, false)
                    holder.setText(R.id.question_title, item.questionDescribe)
                }

                setSelectionList(holder, item)
            }
            2 -> {
                holder.setText(R.id.question_title, item.sort.toString() + ". " + item.questionDescribe)
                setSelectionList(holder, item)

                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            // Tapping a word row selects it through setSelect and posts PlayOrRePlayEvent with the
            // item; this adapter starts no playback itself on that tap.
            22 -> {
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                    EventBus.getDefault().post(Event.PlayOrRePlayEvent(item))
                }
                // A selected row gets the white background and a bold, highlighted word, while
                // unselected rows are greyed. Both branches set every colour and the bold flag, so
                // a recycled view does not keep the previous row's styling.
                if (item.isSelected) {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
                    holder.setTextColor(R.id.sing_word, 0xFF44A6FF.toInt())
                    (holder.getView<TextView>(R.id.sing_word)).apply {
                        this.paint.isFakeBoldText = true

                    }
                    holder.setTextColor(R.id.yinbiao, 0xFF666666.toInt())
                    holder.setTextColor(R.id.translate, 0xFF333333.toInt())
                } else {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
                    holder.setTextColor(R.id.sing_word, 0xFF999999.toInt())
                    (holder.getView<TextView>(R.id.sing_word)).apply {
                        this.paint.isFakeBoldText = false

                    }
                    holder.setTextColor(R.id.yinbiao, 0xFF999999.toInt())
                    holder.setTextColor(R.id.translate, 0xFF999999.toInt())
                }
                if (isEcShow) {
                    holder.setGone(R.id.translate, false)
                } else {
                    holder.setGone(R.id.translate, true)
                }
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.yinbiao, item.phoneticSymbols)
                holder.setText(R.id.translate, item.translate)
            }
            23 -> {
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                    EventBus.getDefault().post(Event.PlayOrRePlayEvent(item))
                }
                if (item.isSelected) {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
                    holder.setTextColor(R.id.sing_word, 0xFF44A6FF.toInt())
                    (holder.getView<TextView>(R.id.sing_word)).apply {
                        this.paint.isFakeBoldText = true

                    }
                    holder.setTextColor(R.id.translate, 0xFF333333.toInt())
                } else {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
                    holder.setTextColor(R.id.sing_word, 0xFF999999.toInt())
                    (holder.getView<TextView>(R.id.sing_word)).apply {
                        this.paint.isFakeBoldText = false

                    }
                    holder.setTextColor(R.id.translate, 0xFF999999.toInt())
                }
                if (isEcShow) {
                    holder.setGone(R.id.translate, false)
                } else {
                    holder.setGone(R.id.translate, true)
                }
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)
            }
            // Type 24 has no background change: selection shows only through the text colours of
            // the sentence and its translation.
            24 -> {
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                    EventBus.getDefault().post(Event.PlayOrRePlayEvent(item))
                }
                holder.setText(R.id.text_content, item.questionDescribe)
                holder.setText(R.id.text_fanyi, item.translate)
                if (isEcShow) {
                    holder.setGone(R.id.text_fanyi, false)
                } else {
                    holder.setGone(R.id.text_fanyi, true)
                }
                if (item.isSelected) {
                    holder.setTextColor(R.id.text_content, 0xFF44A6FF.toInt())
                    holder.setTextColor(R.id.text_fanyi, 0xFF333333.toInt())
                } else {
                    holder.setTextColor(R.id.text_content, 0xFF999999.toInt())
                    holder.setTextColor(R.id.text_fanyi, 0xFF999999.toInt())

                }


            }

            5 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.question_title).text =
                    "${item.sort}. ${item.questionDescribe}"
            }

            6 -> {
                //题目中的 # 换成换行
                holder.getView<TextView>(R.id.question_title).text = item.questionDescribe.replace("#","\r\n")

                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            //选图
            7 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)

                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                setselectImg(holder, item)
            }
            // A chosen answer is shown in select_name on one background, and an empty answer gets
            // the other background. Tapping opens the wheel dialog from showpop, whose OK button
            // grades the choice.
            8 -> {

                if (!item.studentAnswers.isNullOrEmpty()) {
                    holder.setText(R.id.select_name, item.studentAnswers)
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_tran_gray)
                } else {
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_gray_all)
                }

                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                holder.getView<RelativeLayout>(R.id.select_type_text).setOnClickListener {
                    showpop(context, item)
                }
                if (examType == 2) {
                    holder.setVisible(R.id.select_type_text, false)
                } else {
                    holder.setVisible(R.id.select_type_text, true)
                }
            }
            // The description is HTML. Newlines are removed before EasyImageGetter renders it into
            // the title, and LinkMovementMethod makes its links tappable. The options appear as a
            // two-column true/false grid built by setGridSelectList.
            9 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setText(R.id.sort, "${item.sort}. ")
                val tv: TextView = holder.getView(R.id.question_title)
                val s = item.questionDescribe.replace("\n","")
                EasyImageGetter.create()
                    .setTagHandler(EasyTagHandler(context))
                    .loadHtml(s, tv)
                tv.movementMethod = LinkMovementMethod.getInstance()
                setGridSelectList(holder, item)


            }
            // Type 14 is a typed answer. The previous watcher is kept in the view's tag under
            // R.id.select_num and removed before the text is set. Filling a recycled EditText with
            // this item's answer therefore neither grades this item nor writes into the item it
            // showed before. The text is replaced only when it differs, so rebinds caused by
            // typing do not reset the cursor.
            14 -> {
                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                val etInput: EditText = holder.getView(R.id.select_num)
                (etInput.getTag(R.id.select_num) as? TextWatcher)?.let { etInput.removeTextChangedListener(it) }
                if (etInput.text.toString() != (item.studentAnswers ?: "")) {
                    holder.setText(R.id.select_num, item.studentAnswers ?: "")
                }
                etInput.setOnClickListener {
                    etInput.isFocusableInTouchMode = true;
                    etInput.requestFocus()
                    KeyboardUtils.showSoftInput(it)
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {
                        // Each edit stores the text and grades it at once. For example, " Apple"
                        // against "apple" gives correctType 1 and the full fraction; anything else
                        // gives correctType 2 and 0.0. With examType 3, the row is redrawn right
                        // away.
                        item.studentAnswers = etInput.text.toString()
                        //忽略大小写和首尾空格比较答案
                        if (item.studentAnswers.toLowerCase().trim() == item.standardAnswer.toLowerCase().trim()) {
                            item.correctType = 1
                            item.studentFraction = item.fraction
                        } else {
                            item.correctType = 2
                            item.studentFraction = 0.0
                        }
                        item.isAnsWerQuestion = true

                        if (examType == 3) {
                            notifyItemChanged(data.indexOf(item))
                        }

                    }

                }
                // The new watcher is added only after the text was set, and it is saved in the tag
                // so the next bind of this view can remove it.
                etInput.addTextChangedListener(watcher)
                etInput.setTag(R.id.select_num, watcher)

                // With examType 2, the input and its divider become invisible but keep their
                // space, because setVisible is used rather than setGone.
                if (examType == 2) {
                    holder.setVisible(R.id.select_num, false)
                    holder.setVisible(R.id.devide, false)
                } else {
                    holder.setVisible(R.id.select_num, true)
                    holder.setVisible(R.id.devide, true)
                }
            }
            13 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                holder.getView<TextView>(R.id.order_title).text = item.questionDescribe

            }
            16 -> {


                setDefaultState(item, holder)
                setthreebtn(holder, item)

                // Type 16 treats questionDescribe as an image address and loads it into
                // question_content with Glide.
                Glide.with(context).load(item.questionDescribe).into(
                    holder.getView<ImageView>(R.id.question_content)
                )
            }

            12 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                holder.getView<TextView>(R.id.order_title).text = item.questionDescribe

            }
            17 -> {


                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setText(
                    R.id.question_title,
                    "${item.sort}. ${item.questionDescribe}"
                )
                // Each bind builds a fresh TestTopicQuestAdapter over the item's option list; the
                // cast needs testQuestionFourList to be non-null.
                val rvQuest: RecyclerView = holder.getView(R.id.quest_list)
                rvQuest.layoutManager = LinearLayoutManager(context)
                val questAdapter = TestTopicQuestAdapter(R.layout.item_question_list)
                questAdapter.examType = examType
                questAdapter.testQuestionThreeVO = item
                questAdapter.shouldRefreshLister = this
                questAdapter.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
                rvQuest.adapter = questAdapter
            }
            //问答
            18 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                holder.getView<TextView>(R.id.order_title).text = item.questionDescribe

            }
            19 -> {


                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setGone(R.id.control_layout, true)
                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                setSelectionList(holder, item)

            }
            20, 21 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setGone(R.id.control_layout, true)
                holder.setText(R.id.sort, item.sort.toString() + ". ")
                holder.setText(R.id.question_title, item.questionDescribe)
                setSelectionList(holder, item)

            }
            // Type 32 chooses its answer control from threeType. rl_title is hidden for 1 and 2
            // and shown for 3, 4 and 5, and ll_task_read_pop is hidden in every case. Any other
            // threeType value leaves only the shared number and title bound.
            32 -> {

                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setGone(R.id.control_layout, true)
                holder.setText(R.id.sort, item.sort.toString() + ". ")
                holder.setText(R.id.question_title, item.questionDescribe)
                when (item.threeType) {
                    1 -> {
                        holder.setGone(R.id.rl_title, true)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)
                        val rv: RecyclerView = holder.getView(R.id.quest_list)
                        rv.layoutManager = LinearLayoutManager(context)
                        // The popup adapter gets one empty TestQuestionFour row to render, while
                        // the real options, or an empty list when there are none, arrive through
                        // listFour together with the item's sort.
                        var pop = PopSelectAdapter(R.layout.item_pop_select)
                        pop.setCanClick(true)
                        pop.examType = examType
                        pop.testQuestionThreeVO = item
                        pop.listFour = item.testQuestionFourList ?: arrayListOf()
                        pop.sort = item.sort
                        pop.shouldRefreshLister = this
                        pop.setNewInstance(arrayListOf(TestQuestionFour()))
                        rv.adapter = pop
                    }
                    3 -> {
                        holder.setGone(R.id.rl_title, false)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)
                        val rv: RecyclerView = holder.getView(R.id.quest_list)
                        rv.layoutManager = LinearLayoutManager(context)
                        // threeType 3 and 2 both use an InputAdapter with a single row carrying
                        // the item's sort. Type 3 passes false as the second constructor argument,
                        // while type 2 uses the default.
                        val inputadapter = InputAdapter(R.layout.item_question_input, false)
                        inputadapter.examType = examType
                        inputadapter.testQuestionThreeVO = item
                        inputadapter.setNewInstance(arrayListOf(TestQuestionFour().apply {
                            sort = item.sort
                        }))
                        rv.adapter = inputadapter
                    }
                    4 -> {
                        holder.setGone(R.id.rl_title, false)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)
                        setSelectionList(holder, item)
                    }
                    2 -> {

                        holder.setGone(R.id.rl_title, true)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)
                        val rv: RecyclerView = holder.getView(R.id.quest_list)
                        rv.layoutManager = LinearLayoutManager(context)
                        val inputadapter = InputAdapter(R.layout.item_question_input)
                        inputadapter.examType = examType
                        inputadapter.testQuestionThreeVO = item
                        inputadapter.setNewInstance(arrayListOf(TestQuestionFour().apply {
                            sort = item.sort
                        }))
                        rv.adapter = inputadapter

                    }
                    5 -> {
                        holder.setGone(R.id.rl_title, false)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)


                        val rv: RecyclerView = holder.getView(R.id.quest_list)
                        // threeType 5 shows the options as images in four columns, using the same
                        // adapter setup as setselectImg.
                        rv.layoutManager = GridLayoutManager(context, 4)
                        var pop = QuestImgListAdapter(R.layout.item_quest_img_list)
                        pop.shouldRefreshLister = this
                        rv.adapter = pop
                        pop.setCanClick(true)
                        pop.examType = examType
                        pop.testQuestionThreeVO = item
                        (rv.adapter as QuestImgListAdapter).setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
                    }
                    else -> {
                    }
                }


            }
            // Types 10 and 30 follow the same watcher pattern as type 14, with two differences.
            // The number is shown in brackets, such as "(3)". The text is always reset from
            // studentAnswers, and the old watcher is removed first so that reset grades nothing.
            10, 30 -> {

                holder.getView<TextView>(R.id.order_number).text = "(${item.sort})"
                val et: EditText = holder.getView<EditText>(R.id.select_num)
                (et.getTag(R.id.select_num) as? TextWatcher)?.let { et.removeTextChangedListener(it) }
                holder.setText(R.id.select_num, item.studentAnswers ?: "")
                et.setOnClickListener {
                    et.isFocusableInTouchMode = true
                    et.requestFocus()
                    KeyboardUtils.showSoftInput(it)
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {

                        // The grading rule is the same as for type 14: lowercase and trimmed
                        // comparison, giving either the full fraction or 0.0.
                        item.studentAnswers = et.text.toString()
                        item.studentAnswers = item.studentAnswers
                        //忽略大小写和首尾空格比较答案
                        if (item.studentAnswers.toLowerCase().trim() == item.standardAnswer.toLowerCase().trim()) {
                            item.correctType = 1
                            item.studentFraction = item.fraction
                        } else {
                            item.correctType = 2
                            item.studentFraction = 0.0
                        }
                        item.isAnsWerQuestion = true
                        if (examType == 3) {
                            notifyItemChanged(data.indexOf(item))
                        }
                    }
                }
                et.addTextChangedListener(watcher)
                et.setTag(R.id.select_num, watcher)

                if (examType == 2) {
                    holder.setVisible(R.id.select_num, false)
                    holder.setVisible(R.id.devide, false)
                } else {
                    holder.setVisible(R.id.select_num, true)
                    holder.setVisible(R.id.devide, true)
                }
            }
            // Type 31 works like type 8 but also shows the description: the same answer display,
            // the same wheel dialog and the same examType 2 rule.
            31 -> {

                holder.setText(R.id.question_title, item.questionDescribe)
                if (!item.studentAnswers.isNullOrEmpty()) {
                    holder.setText(R.id.select_name, item.studentAnswers)
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_tran_gray)
                } else {
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_gray_all)
                }

                holder.getView<TextView>(R.id.order_number).text = "${item.sort}. "
                holder.getView<RelativeLayout>(R.id.select_type_text).setOnClickListener {
                    showpop(context, item)
                }
                if (examType == 2) {
                    holder.setVisible(R.id.select_type_text, false)
                } else {
                    holder.setVisible(R.id.select_type_text, true)
                }

            }
        }

    }

    /**
     * Shows the options as an image grid: four columns when there are four or more options, three
     * otherwise. So 5 options fill one row of four and a second row of one, while 2 options leave
     * a column free. A null option list is shown as empty.
     */
    private fun setselectImg(holder: BaseViewHolder, item: TestQuestionThreeVO) {


        val list = item.testQuestionFourList ?: arrayListOf()
        val span = if (list.size >= 4) 4 else 3
        val rv: RecyclerView = holder.getView(R.id.img_list)
        rv.layoutManager = GridLayoutManager(context, span)
        var pop = QuestImgListAdapter(R.layout.item_quest_img_list)
        pop.shouldRefreshLister = this
        rv.adapter = pop
        pop.setCanClick(true)
        pop.examType = examType
        pop.testQuestionThreeVO = item
        (rv.adapter as QuestImgListAdapter).setNewInstance(list as MutableList<TestQuestionFour>)
    }

    /**
     * Shows the options as a two-column true/false grid. When the item has no options, two are
     * created and stored on the item itself (option "1" with remark T, option "2" with remark F),
     * so later binds see the same pair.
     */
    private fun setGridSelectList(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        val rvQuest: RecyclerView = holder.getView(R.id.quest_list)
        rvQuest.layoutManager = GridLayoutManager(context, 2)


        if (item.testQuestionFourList.isNullOrEmpty()) {
            item.testQuestionFourList = arrayListOf()
            (item.testQuestionFourList as MutableList<TestQuestionFour>).add(
                TestQuestionFour(
                    option = "1",
                    remark = "T"
                )
            )
            (item.testQuestionFourList as MutableList<TestQuestionFour>).add(TestQuestionFour(option = "2", remark = "F"))
        }
        val questAdapter = TestTopicQuestTFAdapter(R.layout.item_question_list)

        questAdapter.setCanClick(true)

        questAdapter.examType = examType
        questAdapter.testQuestionThreeVO = item
        questAdapter.shouldRefreshLister = this
        questAdapter.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
        questAdapter.testQuestionThreeVO = item
        rvQuest.adapter = questAdapter
    }

    /**
     * Builds a single-column TestTopicQuestAdapter over the item's options with clicks enabled,
     * reporting back through refresh. It is used by types 1, 2, 3, 15, 19, 20 and 21 and by
     * threeType 4 of type 32.
     */
    private fun setSelectionList(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        val rvQuest: RecyclerView = holder.getView(R.id.quest_list)
        rvQuest.layoutManager = LinearLayoutManager(context)
        val questAdapter = TestTopicQuestAdapter(R.layout.item_question_list)

        questAdapter.canClick = true

        questAdapter.examType = examType
        questAdapter.testQuestionThreeVO = item
        questAdapter.shouldRefreshLister = this
        questAdapter.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
        rvQuest.adapter = questAdapter
    }

    /**
     * Makes the tapped row the selected one. Every row whose httpid differs loses its selection
     * and its isplayvoice flag, and the tapped item is marked selected. Tapping a row that is
     * already selected changes nothing and does not redraw.
     */
    private fun setSelect(item: TestQuestionThreeVO) {
        if (!item.isSelected) {
            data.forEach {
                if (it.httpid == item.httpid) {
                    item.isSelected = true
                } else {
                    it.isplayvoice = false
                    it.isSelected = false
                }


            }
            notifyDataSetChanged()
        }
    }

    /**
     * Wires the three shared controls of a question row. play_voice plays the question audio in
     * mode 0. The record button and its surrounding layout run mode -1 and then
     * startorpauserecord. play_record plays the local recording in mode 1. A null mp3Url becomes
     * an empty string so the !! calls below cannot fail, and play_voice is hidden when there is no
     * question audio.
     */
    private fun setthreebtn(holder: BaseViewHolder, item: TestQuestionThreeVO) {

        if (item.mp3Url.isNullOrEmpty()) {
            item.mp3Url = ""
            holder.setGone(R.id.play_voice, true)
        } else {
            holder.setGone(R.id.play_voice, false)
        }
        (holder.getView(R.id.play_voice) as RelativeLayout).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorstopvoice(item, item.mp3Url!!, 0)
        }

        //开始录音
        val cpv: CircularProgressView2 = holder.getView(R.id.record_btn)
        // onCommplate runs the same stop-audio-then-toggle-recording sequence as a tap on the
        // record button.
        cpv.setProgressLister(
            object : CircularProgressView2.ProgressLister {
                override fun onCommplate() {
                    if (item.mp3Url.isNullOrEmpty()) {
                        item.mp3Url = ""
                    }
                    startorstopvoice(item, item.mp3Url!!, -1)
                    startorpauserecord(item)
                }
            })
        ( holder.getView(R.id.record_btn) as CircularProgressView2).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorstopvoice(item, item.mp3Url!!, -1)
            startorpauserecord(item)
        }
        (holder.getView(R.id.record_layout) as RelativeLayout).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorstopvoice(item, item.mp3Url!!, -1)
            startorpauserecord(item)
        }
        //播放录音
        (holder.getView(R.id.play_record) as RelativeLayout).setOnClickListener {
            // The local recording path is the record directory followed by createDate, httpid,
            // mp3TimeLength and .mp3. setDefaultState builds the same path to decide whether
            // play_record is visible. When the file is missing, only a log line is written.
            if (FileUtils.checkFile(FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3")) {
                startorstopvoice(
                    item,
                    FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3",
                    1
                )
            } else {
                Log.d("ssss", "文件不存在！！")
            }
        }
    }

    /**
     * Starts or stops speech evaluation depending on issrecord, which startorstopvoice has just
     * flipped. The result callback scores the item and calls refresh. Items of types 1 and 17 are
     * parsed as ShengTongSelectBean and judged by their recognised text. Every other type is
     * parsed as ShengTongWordBean and judged by its overall score.
     */
    private fun startorpauserecord(item: TestQuestionThreeVO) {
        if (item.issrecord) {

            SkegnHelper.startEvaluation(context, item, object : SoundTestUtil.ResultCallBack {
                override fun onResult(jsonObject: JSONObject?, type: Int) {

                    when (item.itemType) {
                        1, 17 -> {

                            val spResult: ShengTongSelectBean = Gson().fromJson(
                                jsonObject.toString(),
                                ShengTongSelectBean::class.java
                            )
                            Logger.json(Gson().toJson(spResult))
                            item.studentMp3Url = "https://${spResult?.audioUrl}" + ".mp3"
                            //去掉标点符号判断
                            var result = spResult?.result?.recognition ?: ""
                            // The recognised text and the standard answer are normalised alike
                            // before an exact comparison: one trailing period is removed and outer
                            // spaces are trimmed. The answer also has every comma followed by
                            // optional spaces rewritten as ", ". So the answer "red,blue." becomes
                            // "red, blue" and matches the recognition "red, blue.".
                            if (result.isNotEmpty() && (result.last() == '.')) {
                                result = result.substring(0, result.length - 1)
                            }
                            result =
                                result.trim()



                            var answer = item.standardAnswer ?: ""
                            if (answer.contains(",")) {
                                answer = answer.replace(Regex(",\\s*"), ", ")
                            }
                            if (answer.isNotEmpty() && (answer.last() == '.')) {
                                answer = answer.substring(0, answer.length - 1)
                            }
                            answer = answer.trim()

                            // A match scores the request's scale rather than the item's fraction;
                            // a mismatch scores 0.0.
                            if (result == answer) {
                                item.correctType = 1
                                item.studentFraction = spResult.params.request.scale
                            } else {
                                item.correctType = 2
                                item.studentFraction = 0.0
                            }
                            item.isAnsWerQuestion = true

                            // recordId falls back to an empty string when the parsed result has
                            // none.
                            item.recordId = spResult?.recordId ?: ""

                            refresh(item)
                        }
                        else -> {

                            val spResult: ShengTongWordBean = Gson().fromJson(
                                jsonObject.toString(),
                                ShengTongWordBean::class.java
                            )
                            item.studentMp3Url = "https://${spResult?.audioUrl}" + ".mp3"
                            // Converts overall to a percentage of scale. Overall 45 out of scale
                            // 50 gives 90, which is not below passRate 60, so correctType is 1; a
                            // rate equal to passRate also counts as correct. studentFraction keeps
                            // the raw overall (45 here), not the percentage.
                            val rate =
                                spResult.result.overall * 100 / spResult.params.request.scale  //转百分制分数

                            if (passRate.toInt() > rate) {
                                item.correctType = 2
                            } else {
                                item.correctType = 1
                            }

                            item.studentFraction = spResult.result.overall
                            item.isAnsWerQuestion = true
                            refresh(item)

                        }
                    }
                }
            })


        } else {

            // Reached when the toggle has just turned issrecord off.
            SkegnHelper.stopEvaluation(context)

        }
    }


    //isrecord: 0 播放题目音频, 1 播放录音, 其他 切换录音状态
    fun startorstopvoice(item: TestQuestionThreeVO, mp3Url: String, isrecord: Int) {


        // Central toggle for a row's audio state. Before acting, it posts CloseNotThis carrying
        // this adapter, hands lifecycleOwner to the player and calls stopPlayer with headerItem.
        // It then changes flags on every row and redraws the whole list, so only rows sharing the
        // item's httpid can end with a playing or recording flag set.
        EventBus.getDefault().post(com.example.open_teach.util.Event.CloseNotThis(this))


        soundPlayer1.initLifecycleOwner(lifecycleOwner)


        stopPlayer(headerItem)


        when (isrecord) {
            // Mode 0 cancels any evaluation first. The isplayvoice check reads the flag before the
            // loop below flips it, so the first tap starts the question audio, passing
            // isreplayvoice as the player's second argument, and the next tap stops it.
            0 -> {

                SkegnHelper.cancelEvaluation(context)
                if (!item.isplayvoice) {
                    soundPlayer1.startPlaying(
                        mp3Url,
                        item.isreplayvoice,
                        *arrayOf(object : SoundPlayer.PlayCallBack {
                            override fun getProGress(l: Long?) {

                            }

                            // End and error both clear the playing and replay flags, mark the
                            // audio as ended, and redraw only this row.
                            override fun end() {
                                item.isplayvoice = false
                                item.isreplayvoice = false
                                item.isplayendoice = true
                                notifyItemChanged(data.indexOf(item))
                            }

                            override fun error() {
                                item.isplayvoice = false
                                item.isreplayvoice = false
                                item.isplayendoice = true
                                notifyItemChanged(data.indexOf(item))
                            }

                            override fun getDuration(duration: Int) {

                            }
                        })
                    )
                } else {
                    soundPlayer1.stopPlaying()
                }

                // Flips isplayvoice on rows matching the item's httpid and clears the playback and
                // recording flags everywhere; stopping also clears isreplayvoice.
                data.forEach {
                    if (it.httpid == item.httpid) {
                        it.isplayvoice = !it.isplayvoice
                        if (!it.isplayvoice) {
                            item.isreplayvoice = false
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
            1 -> {

                // Mode 1 plays the student's recording with the same check-then-flip order.
                // isreplayrecord is passed to the player and set to true when playback is stopped,
                // ends or fails, which makes setDefaultState label the button 继续播放.
                SkegnHelper.cancelEvaluation(context)
                if (!item.isplayrecord) {
                    soundPlayer1.startPlaying(
                        mp3Url,
                        item.isreplayrecord,
                        *arrayOf(object : SoundPlayer.PlayCallBack {
                            override fun getProGress(l: Long?) {

                            }

                            override fun end() {
                                item.isplayendrecord = true
                                item.isplayrecord = false
                                item.isreplayrecord = true
                                notifyItemChanged(data.indexOf(item))
                            }

                            override fun error() {
                                item.isplayendrecord = true
                                item.isplayrecord = false
                                item.isreplayrecord = true
                                notifyItemChanged(data.indexOf(item))
                            }

                            // The duration is wrapped in java.sql.Date, whose constructor takes
                            // milliseconds, and formatted as mm:ss into studentMp3Length.
                            // setAnalysis shows this value while the recording plays.
                            override fun getDuration(duration: Int) {
                                item.studentMp3Length = DateUtils.dateFormat(
                                    java.sql.Date(
                                        duration.toLong()
                                    ), "mm:ss"
                                )
                                notifyItemChanged(data.indexOf(item))
                            }
                        })
                    )
                } else {
                    soundPlayer1.stopPlaying()
                }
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
            else -> {
                // Any other mode toggles recording: playback stops, issrecord flips on matching
                // rows and is cleared elsewhere, and both replay flags of the item are reset. No
                // evaluation is touched here; startorpauserecord, which setthreebtn calls right
                // afterwards, starts or stops it.
                soundPlayer1.stopPlaying()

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


        // RecyclerView rejects notifyDataSetChanged while it is computing a layout, so in that
        // case the redraw is posted 50 ms later.
        if (this.recyclerView.isComputingLayout) {
            this.recyclerView.postDelayed({ notifyDataSetChanged() }, 50)
        } else {
            notifyDataSetChanged()
        }

    }


    /**
     * Draws the play, playback and record controls from the item's flags and from the local
     * recording file; most types in setItemByType call it before setthreebtn. The play icon is
     * reset to voice_animal on every bind, and it is cast to AnimationDrawable and started only
     * while isplayvoice is true.
     */
    private fun setDefaultState(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        if (!item.isplayvoice) {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
        } else {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
            val drawable: Drawable = holder.getView<ImageView>(R.id.play_btn).drawable
            (drawable as AnimationDrawable).start()
        }

        // play_record is shown only when the local recording file exists and the item also has a
        // studentMp3Url. While recording, the branch further down hides it regardless.
        if (FileUtils.checkFile(FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3")) {
            if (item.studentMp3Url.isNullOrEmpty()) {
                holder.setVisible(R.id.play_record, false)
            } else {
                holder.setVisible(R.id.play_record, true)
            }
        } else {
            holder.setVisible(R.id.play_record, false)
        }


        // Playback label: 暂停播放 while the recording plays, otherwise 继续播放 after an earlier playback
        // or 播放录音 before any playback.
        if (!item.isplayrecord) {
            if (item.isreplayrecord) {
                holder.setText(R.id.record_play, "继续播放")
            } else {
                holder.setText(R.id.record_play, "播放录音")
            }
            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.homework_icon_replay)
        } else {
            holder.setText(R.id.record_play, "暂停播放")
            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.homework_icon_record_stop)
        }

        // When idle, the progress is reset to zero. While recording, setProgress receives 100 and
        // answerTime multiplied by 1000, so an answerTime of 30 gives 30000.
        if (!item.issrecord) {
            holder.setText(R.id.record_str, "点击按钮开始录音")
            holder.getView<CircularProgressView2>(R.id.record_btn)
                .setImageResource(R.mipmap.homework_icon_record)
            holder.getView<CircularProgressView2>(R.id.record_btn).setProgress(0, 0)
        } else {
            holder.setText(R.id.record_str, "点击按钮停止录音")
            holder.getView<CircularProgressView2>(R.id.record_btn)
                .setImageResource(R.mipmap.homework_btn_la_stop)
            holder.setVisible(R.id.play_record, false)
            holder.getView<CircularProgressView2>(R.id.record_btn)
                .setProgress(100, item.answerTime.toLong() * 1000)
        }

    }


    /**
     * Stops its own evaluation (the engine is shared, so another list's recording goes on) and
     * playback, clears every playback and recording flag, and redraws only if some flag was set.
     */
    fun setalltodefault() {
        if (data.any { it.issrecord }) SkegnHelper.cancelEvaluation(context)
        soundPlayer1.stopPlaying()
        var isrefrash: Boolean = false
        // Clears eight flags on every row, including the ended markers isplayendoice and
        // isplayendrecord, which only the player callbacks set.
        data.forEach {
            if (it.isplayendoice) {
                it.isplayendoice = false
                isrefrash = true
            }

            if (it.isplayendrecord) {
                it.isplayendrecord = false
                isrefrash = true
            }



            if (it.isreplayvoice) {
                it.isreplayvoice = false
                isrefrash = true
            }


            if (it.isrerecord) {
                it.isrerecord = false
                isrefrash = true
            }

            if (it.isreplayrecord) {
                it.isreplayrecord = false
                isrefrash = true
            }

            if (it.issrecord) {
                it.issrecord = false
                isrefrash = true
            }

            if (it.isplayvoice) {
                it.isplayvoice = false
                isrefrash = true
            }

            if (it.isplayrecord) {
                it.isplayrecord = false
                isrefrash = true
            }
        }
        if (isrefrash) {
            notifyDataSetChanged()
        }
    }

    /**
     * Opens a wheel dialog listing each option's text. OK takes the option at the wheel's current
     * position as the answer and grades it by exact, case-sensitive equality with standardAnswer,
     * giving the full fraction or 0.0, then redraws the row. Cancel closes the dialog without
     * changes. OK needs at least one option, because the answer is read from the list by index.
     */
    private fun showpop(context: Context, item: TestQuestionThreeVO) {
        val gradeClassList = item.testQuestionFourList

        val schooldia =
            DialogUtils.getinstence().initDialog(context, R.layout.dia_select_school, 80)
        var mViewProvince: WheelView = schooldia.findViewById<WheelView>(R.id.id_province)
        val noschoolbtn = schooldia.findViewById<TextView>(R.id.cancel_btn)
        noschoolbtn.setOnClickListener {
            schooldia.dismiss()
        }
        val okbtn = schooldia.findViewById<TextView>(R.id.okbtn)
        okbtn.setOnClickListener {

            schooldia.dismiss()
            item.studentAnswers = gradeClassList[mViewProvince.currentItem].option
            item.studentAnswers = item.studentAnswers


            if (item.standardAnswer == item.studentAnswers) {
                item.correctType = 1
                item.studentFraction = item.fraction
            } else {
                item.correctType = 2
                item.studentFraction = 0.0
            }
            item.isAnsWerQuestion = true
            notifyItemChanged(data.indexOf(item))

        }


        val shadowColor = Color.parseColor("#B3FFFFFF") // 阴影颜色

        mViewProvince.setShadowColor(shadowColor, shadowColor, shadowColor)

        val recognize = ArrayList<String>()
        gradeClassList.forEach {
            recognize.add(it.option)
        }
        val province = recognize.toTypedArray()

        val mProvinceAdapter = ArrayWheelAdapter(context, province)


        mViewProvince.setViewAdapter(mProvinceAdapter)
        schooldia.show()


    }


}
