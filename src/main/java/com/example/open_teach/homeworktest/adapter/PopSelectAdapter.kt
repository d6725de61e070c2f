/*
 * Renders answer rows for one question: each row shows the sort number and the current answer, and
 * tapping it opens a popup listing the option labels from listFour. A picked option is written
 * into testQuestionThreeVO as the student's answer, graded against the standard answer, reported
 * through shouldRefreshLister, and the list is redrawn. Callers must assign listFour and
 * testQuestionThreeVO and call setCanClick(true) before a tap has any effect.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R
import com.example.open_teach.modules.pop.PopWindowHelper

class PopSelectAdapter(val layoutres: Int) : BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {
    var listFour: List<TestQuestionFour> = java.util.ArrayList()
    var shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister? = null
    var testQuestionThreeVO: TestQuestionThreeVO? = null
    /**
     * Starts false, so the popup stays closed until setCanClick(true) is called.
     */
    private var canClick: Boolean = false
    var sort: Int = 0
    var examType: Int = 0

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        holder.getView<TextView>(R.id.tv_task_read_index).text = "$sort."
        // Shows the saved answer when it is not blank; otherwise the first option, or "A" when
        // listFour is empty.
        holder.getView<TextView>(R.id.tv_task_read_options).text = this.testQuestionThreeVO?.studentAnswers?.takeIf {
            it.isNotBlank()
        } ?: if (this.listFour.isEmpty()) "A" else this.listFour[0].option

        holder.getView<LinearLayout>(R.id.ll_options).setOnClickListener {
            // An examType of 2 blocks answering even when canClick is true.
            if (!canClick || examType == 2) return@setOnClickListener
            PopWindowHelper.showPopInRecycler(this.context, it, convertToArray(this.listFour)) { position ->
                if (this.listFour.size <= position) return@showPopInRecycler
                val data: TestQuestionFour = this.listFour[position]
                this.testQuestionThreeVO?.let { it1 ->
                    //刷新数据
                    if (data.questionDescribe.isNullOrEmpty()) {
                        it1.studentAnswers = data.option;
                    } else {
                        it1.studentAnswers = data.questionDescribe
                    }
                    if (it1.standardAnswer == it1.studentAnswers) {
                        it1.correctType = 1
                        it1.studentFraction = it1.fraction
                    } else {
                        it1.correctType = 2
                        it1.studentFraction = 0.0
                    }
                    it1.isAnsWerQuestion = true;
                    shouldRefreshLister?.let { it2 ->
                        it2.refresh(it1)
                    }
                }
                //刷新UI
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Entries keep list order, so the popup position indexes straight back into listFour.
     */
    fun convertToArray(list: List<TestQuestionFour>): Array<String> {
        val array = Array<String>(list.size) { "" }
        list.forEachIndexed { index, info ->
            array[index] = info.option
        }
        return array
    }
}
