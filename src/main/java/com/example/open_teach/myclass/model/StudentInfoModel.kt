/*
 * Fetches one student's detail record through the class request API, keyed by the class-student
 * link id, and delivers the StudentDetailBean to the given callback.
 */
package com.example.open_teach.myclass.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.myclass.api.IMyClassRequest
import com.example.open_teach.myclass.bean.StudentDetailBean

class StudentInfoModel : BaseMvpModel<IMyClassRequest>() {

    fun getStudentDetail(classesStudentMiddleId: Long, dataCall: MyCallBack<StudentDetailBean>) {
        getDateByFunction(dataCall) {
            it.getStudentDetail(classesStudentMiddleId)
        }
    }
}
