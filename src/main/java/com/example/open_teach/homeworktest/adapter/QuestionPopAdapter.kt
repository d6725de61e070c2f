/*
 * Holds an exam type, the question being answered, a click flag and a refresh listener for
 * TestQuestionFour rows. Its convert binds no data, so each row shows its layout exactly as
 * inflated.
 */
package com.example.open_teach.homeworktest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO

class QuestionPopAdapter(layoutres: Int) :
    BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {

    var examType = 0

    var testQuestionThreeVO: TestQuestionThreeVO? = null

    private var canClick = false

    var shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister? = null

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
    }
}
