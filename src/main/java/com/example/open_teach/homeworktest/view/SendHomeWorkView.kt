/*
 * Declares callbacks that receive a class's students, the teacher's class list and the requirement
 * items. It also has a no-data hook for showing success and then finishing.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.DataItem
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.StudentListBean

interface SendHomeWorkView :BaseMvpView{
    /**
     * classId is passed along with the students, so the implementer knows which class the list
     * belongs to.
     */
    fun showstudentList(list: List<StudentListBean.Student>,classId: Long)
    fun showClassList(myClassesList: List<ClassListBean.MyClasses>)
    fun showSuccessAndFinish()
    /**
     * Both the list and its items are nullable, so implementations must handle a null list and
     * null entries.
     */
    fun showRequireMent(data: List<DataItem?>?)
}
