/*
 * Renders one answer option of a test question and, outside review mode, records a tap as the
 * student's answer. When examType is 2, binding compares the owning question's studentAnswers and
 * standardAnswer with the option's questionDescribe or option text, then colours the row green or
 * orange and shows a right or wrong icon. In any other mode the icon is hidden, and a tap, if
 * canClick is set, selects only the tapped option. It then writes the answer, correctType and
 * score into testQuestionThreeVO, notifies shouldRefreshLister and redraws the list.
 * testQuestionThreeVO must be set before binding, or both marking and answer recording are
 * skipped.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R

class TestTopicQuestAdapter(val layoutres: Int) : BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {

    /**
     * Called after a tap has written the answer and score into the question, so the host can react
     * to the updated question.
     */
    interface ShouldRefreshLister {
        fun refresh(testQuestionThreeVO: TestQuestionThreeVO)
    }

    /**
     * Question that owns the options in this list; binding reads its answers and clicks write into
     * it.
     */
    var testQuestionThreeVO: TestQuestionThreeVO? = null
    var shouldRefreshLister: ShouldRefreshLister? = null
    /**
     * 2 means review, which is read-only with colour marking; any other value hides the marking
     * icon and allows answering.
     */
    var examType = 0
    /**
     * Must be true for taps to record anything; the false default keeps the list inert.
     */
    var canClick: Boolean = false
    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        if (examType == 2) {
            testQuestionThreeVO?.let { bean ->
                if (bean?.let { it.studentAnswers == item.questionDescribe || it.studentAnswers == item.option } == true) {
                    // A picked option turns green with the right icon if the answer equals the
                    // standard answer, otherwise orange with the wrong icon.
                    if (bean?.standardAnswer == bean?.studentAnswers) {
                        holder.setBackgroundResource(
                            R.id.item_question_list,
                            R.drawable.corne_green_3
                        )
                        holder.setGone(R.id.right_btn, false)
                        holder.setImageResource(R.id.right_btn, R.mipmap.jiexi_right)
                    } else {
                        holder.setBackgroundResource(
                            R.id.item_question_list,
                            R.drawable.corne_orange_3
                        )
                        holder.setGone(R.id.right_btn, false)
                        holder.setImageResource(R.id.right_btn, R.mipmap.jiexi_wrong)
                    }
                } else if (item?.questionDescribe == bean?.standardAnswer || item?.option == bean?.standardAnswer) {
                    holder.setBackgroundResource(
                        R.id.item_question_list,
                        R.drawable.corne_green_3
                    )
                    holder.setGone(R.id.right_btn, false)
                    holder.setImageResource(R.id.right_btn, R.mipmap.jiexi_right)
                } else {
                    // Reset explicitly because rows are recycled and would otherwise keep an
                    // earlier colour and icon.
                    holder.setBackgroundResource(R.id.item_question_list, 0)
                    holder.setGone(R.id.right_btn, true)
                }
            }
        } else {
            holder.setGone(R.id.right_btn, true)
        }
        // Selected options get a blue badge with white text, others transparent grey with dark
        // grey text; the ARGB hex values are converted to Int.
        holder.setBackgroundResource(
            R.id.order_number,
            if (item.isselected == true) R.drawable.ov_blue else R.drawable.ov_tran_gray
        )
        holder
            .setTextColor(
                R.id.order_number,
                (if (item.isselected == true) 0xffffffff else 0xff333333).toInt()
            )
        holder.setText(R.id.tv_question, item?.questionDescribe)
        holder.setText(R.id.order_number, item?.option)
        holder.getView<RelativeLayout>(R.id.item_question_list).setOnClickListener {
            if (canClick&&examType!=2){
                // Walks every option so only those sharing the tapped item's httpid end up
                // selected and all others are cleared.
                for (questionBean in data) {
                    if (questionBean.httpid == item.httpid) {
                        questionBean.isselected = true
                        testQuestionThreeVO?.run {
                            // Stores the description, or the option text when the description is
                            // null or empty, the same fields binding compares against.
                            studentAnswers = if (questionBean.questionDescribe.isNullOrEmpty()) {
                                questionBean.option
                            } else {
                                questionBean.questionDescribe
                            }
                            // A correct answer earns the question's full fraction with correctType
                            // 1; a wrong one gets correctType 2 and 0.0.
                            if (standardAnswer == studentAnswers) {
                                correctType = 1
                                studentFraction = fraction
                            } else {
                                correctType = 2
                                studentFraction = 0.0
                            }
                            isAnsWerQuestion = true
                            shouldRefreshLister?.refresh(testQuestionThreeVO!!)
                        }
                    } else {
                        questionBean.isselected = false
                    }
                }
                // Full refresh, because the previously selected row changed too.
                notifyDataSetChanged()
            }
        }
    }
}
