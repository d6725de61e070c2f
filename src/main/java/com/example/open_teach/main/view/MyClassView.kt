/*
 * Callbacks for a class-management screen: it shows the class list, edition books and teaching
 * types, and refreshes a class after an edition change. It leaves for the main screen with a class
 * id, with or without an index. The error and loading hooks default to empty bodies.
 */
package com.example.open_teach.main.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.ChangeEditionBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.EditionBookBean

interface MyClassView : BaseMvpView {
    fun showClassList(myClassesList: MutableList<ClassListBean.MyClasses>)
    fun jumpToMainAndExit(classId: String, index: Int)
    fun jumpToMainAndExit(classId: String)
    fun showselectteachinfo()
    fun showEditList(data: EditionBookBean)
    fun refreshClass(data: ChangeEditionBean.Data)
    fun showMsg(s: String)
    fun refresh()
    fun showTeachType(datums: GradeListBean, item: ClassListBean.MyClasses)
    
    
    
    override fun showerr(err: String?) {}
    override fun showLoding(msg: String?) {}
    override fun hideLoding() {}
}
