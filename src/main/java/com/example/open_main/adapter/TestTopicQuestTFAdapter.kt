/*
 * Binds each TestQuestionFour option row, showing its option label and description, with a filled
 * marker on the selected row. Tapping a row marks it selected and clears the others. It then
 * writes the student's answer and score into the shared testQuestionThreeVO and passes that object
 * to shouldRefreshLister. Call setCanClick(true) before taps have any effect.
 */
package com.example.open_main.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestTopicQuestAdapter

class TestTopicQuestTFAdapter(val layoutres: Int) :
    BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres, null) {
    var shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister? = null
    var examType = 0
    /**
     * Starts false, so every row ignores taps until setCanClick(true) is called.
     */
    private var canClick: Boolean = false
    var testQuestionThreeVO: TestQuestionThreeVO? = null

    fun setCanClick(mcanClick: Boolean) {
        canClick = mcanClick
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        // The right_btn view is hidden on every bind, whatever the item's state.
        holder.setGone(R.id.right_btn, true)
        holder.setBackgroundResource(
            R.id.order_number, if (item.isselected) {
                R.drawable.ov_blue
            } else {
                R.drawable.ov_tran_gray
            }
        )
        holder.setTextColor(
            R.id.order_number,
            (if (item.isselected) 0xFFFFFFFF else 0xFF333333).toInt()
        )
        holder.setText(R.id.tv_question, item.questionDescribe)
        holder.setText(R.id.order_number, item.option)
        val item_question_list =
            holder.getView<RelativeLayout>(R.id.item_question_list)

        item_question_list.setOnClickListener {
            // Taps are ignored while clicking is disabled and whenever examType is 2.
            if (!canClick || examType == 2) return@setOnClickListener
            // Each row with the tapped httpid becomes selected and all other rows are cleared.
            // Every matching row is graded again.
            data.forEach { t ->
                if (t.httpid== item.httpid) {
                    t.isselected = true
                    testQuestionThreeVO?.run {
                        // The description is the answer when present. Otherwise the option label
                        // is used, e.g. empty description and option "A" gives "A".
                        if (t.questionDescribe.isNullOrEmpty()) {
                            studentAnswers = t.option
                        } else {
                            studentAnswers = t.questionDescribe
                        }
                        // A match gives correctType 1 and the full fraction. A mismatch gives
                        // correctType 2 and zero points.
                        if (standardAnswer  == studentAnswers) {
                            correctType = 1
                            studentFraction = fraction
                        } else {
                            correctType = 2
                            studentFraction = 0.00
                        }

                        isAnsWerQuestion = true
                    }?.run {
                        shouldRefreshLister?.refresh(testQuestionThreeVO!!)
                    }
                } else {
                    t.isselected = false
                }
            }
            // A full refresh is needed because rows other than the tapped one changed their
            // selection.
            notifyDataSetChanged()
        }

    }

}
