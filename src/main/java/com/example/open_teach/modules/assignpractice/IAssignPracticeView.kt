/*
 * Callbacks for AssignPracticePresenter, which sends three result lists and an empty-view signal
 * when a request fails.
 */
package com.example.open_teach.modules.assignpractice

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean

interface IAssignPracticeView : BaseMvpView {

    /**
     * flag is the value the caller passed to getHourList.
     */
    fun showHourList(list: List<GradeListBean.Data>, flag: Int)

    fun showBigQuest(list: List<QuestionListBean>)

    fun showSmallList(list: List<TestQuestionThreeVO>)

    fun showEmptyView()

}
