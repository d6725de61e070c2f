/*
 * Callbacks LearnSectionPresenter uses to fill the two selection lists and to switch between the
 * empty and content layouts.
 */
package com.example.open_teach.modules.textbook

import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean

interface ILearnSectionView : BaseMvpView {

    fun showTeachType(list: List<GradeListBean.Data>)
    fun showBookList(list: List<GradeListBean.Data>)


    fun showEmptyView()

    fun showContentView()


}
