/*
 * Declares callbacks that receive a mutable list of GradeListBean.Data entries and a list of
 * QuestionListBean entries.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean

interface SelectUnitTestView :BaseMvpView{
    /**
     * The list is mutable, so the implementer can change it in place.
     */
    fun showEnumType(data: MutableList<GradeListBean.Data>)
    fun showBigList(data: List<QuestionListBean>)
}
