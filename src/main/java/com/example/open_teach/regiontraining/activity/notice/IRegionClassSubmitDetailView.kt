/*
 * Declares the callbacks a presenter uses to show one assigned class's homework detail and student
 * list. The loading and error hooks get empty defaults, so implementers need not override them.
 */
package com.example.open_teach.regiontraining.activity.notice

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean

interface IRegionClassSubmitDetailView:BaseMvpView {
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }
    fun showDetail(info: HomeWorkDetailBean.Data?)
    fun showDate(list:List<HomeWorkInfoBean.StudentBean>)
    fun hideDialog()
    fun showCompleteMsg()
}
