/*
 * Supplies calls to look up a student by number within a class and to add students to a class.
 * Each method wraps the matching request method in a block and passes it, along with the caller's
 * callback, to the inherited getDateByFunction.
 */
package com.example.open_teach.myclass.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.myclass.api.IMyClassRequest
import com.example.open_teach.myclass.bean.StudentBean

class AddStudentModel : BaseMvpModel<IMyClassRequest>() {

    fun getStudentByNumber(
        studentNo: String,
        classId: String,
        dataCall: MyCallBack<StudentBean>
    ) {
        getDateByFunction(dataCall) {
            // toString() on a String returns the same text, so studentNo is sent unchanged.
            getStudentByNumber(studentNo.toString(), classId)
        }
    }

    fun addStudentById(
        studentIds: String,
        classId: Long,
        dataCall: MyCallBack<ResultBean>
    ) {
        getDateByFunction(dataCall) {
            addStudentClass(studentIds, classId)
        }
    }
}
