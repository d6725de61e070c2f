/*
 * Requests one student's detail through StudentInfoModel, using the class-student link id. The
 * success callback only writes an empty debug log under the tag sss, so the response reaches no
 * StudentInfoView method.
 */
package com.example.open_teach.myclass.present

import android.util.Log

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.myclass.bean.StudentDetailBean
import com.example.open_teach.myclass.model.StudentInfoModel
import com.example.open_teach.myclass.view.StudentInfoView

class StudentInfoPresent : BaseMvpPresenter<StudentInfoView>() {
    private val studentInfoModel = StudentInfoModel()

    /**
     * The id is passed straight to the model with no range check.
     */
    fun getStudentInfo(classesStudentMiddleId:Long) {
        studentInfoModel.getStudentDetail(classesStudentMiddleId, object : MyCallBack<StudentDetailBean>() {
            override fun success(data: StudentDetailBean?) {
                Log.d("sss", "")
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
