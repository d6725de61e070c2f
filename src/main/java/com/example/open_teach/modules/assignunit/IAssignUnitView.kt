/*
 * Callbacks for AssignUnitPresenter. The flag values echo the presenter's arguments, and hideMenu
 * is true only for the hour-list and topic-type failures.
 */
package com.example.open_teach.modules.assignunit

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean

interface IAssignUnitView : BaseMvpView {

    fun showHourList(list: MutableList<GradeListBean.Data>, flag: Int)

    fun showTopicType(list: MutableList<GradeListBean.Data>)

    fun showBigList(list: MutableList<QuestionListBean>)

    fun showEnumType(list: MutableList<GradeListBean.Data>, flag: Int)

    fun showEmptyView(hideMenu:Boolean)
}
