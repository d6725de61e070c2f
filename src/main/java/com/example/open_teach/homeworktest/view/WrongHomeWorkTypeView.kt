/*
 * Declares four callbacks, each receiving a mutable list: type, time and wrong-rate options as
 * SelectBean, and classes as ClassListBean.MyClasses.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.SelectBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.main.bean.ClassListBean

interface WrongHomeWorkTypeView: BaseMvpView {
    fun showTypePop(datalist: MutableList<SelectBean>)
    fun showTimePop(datalist: MutableList<SelectBean>)
    fun showWrongRateList(datalist: MutableList<SelectBean>)
    fun showClassPop(myClassesList: MutableList<ClassListBean.MyClasses>)

}
