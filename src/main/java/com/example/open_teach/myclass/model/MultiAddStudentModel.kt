/*
 * Sends a batch of student names together with a class id to the class request API, and hands the
 * parsed MultiAddStudentBean result to the caller's callback.
 */
package com.example.open_teach.myclass.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.myclass.api.IMyClassRequest
import com.example.open_teach.myclass.bean.MultiAddStudentBean

class MultiAddStudentModel : BaseMvpModel<IMyClassRequest>() {

    fun multiAddStudent(studentNames: String, classId: Long, dataCall: MyCallBack<MultiAddStudentBean>) {
        getDateByFunction(dataCall) {
            it.multiAddStudent(studentNames, classId)
        }
    }

}
