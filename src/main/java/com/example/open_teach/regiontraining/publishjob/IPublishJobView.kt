/*
 * The view contract for publishing a job: the presenter pushes class and student lists to it,
 * closes the dialog and reports success, while the loading and error callbacks default to doing
 * nothing.
 */
package com.example.open_teach.regiontraining.publishjob

import com.example.common.core.BaseMvpView
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.StudentListBean

interface IPublishJobView:BaseMvpView {

    fun showClassList(list: List<ClassListBean.MyClasses>)

    fun showstudentList(list:List<StudentListBean.Student>,classId:Long)

    fun hideDialog()

    fun publishSuccess()

    override fun hideLoding() {}

    override fun showLoding(msg: String) {}

    override fun showerr(err: String) {}

}
