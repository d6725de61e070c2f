/*
 * Supplies the class page's calls for the logged-in user's details, a class's student list, its
 * teacher info and deleting students. Each method passes its callback and a request block to the
 * inherited getDateByFunction and returns nothing itself.
 */
package com.example.open_teach.myclass.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.bean.BaseUserInfoBean
import com.example.open_teach.myclass.api.IMyClassRequest
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.myclass.bean.TeacherInfoBean

class ClassPageModel : BaseMvpModel<IMyClassRequest>() {

    /**
     * 获取个人登录信息
     */
    fun getuserinfo(myCallBack: MyCallBack<BaseUserInfoBean>) {
        getDateByFunction(myCallBack) {
            // Calls through iRequest explicitly, while the other methods here call the request
            // methods unqualified inside the block.
            iRequest.getuserInfo()
        }
    }


    fun getStudentList(classId: Long, dataCall: MyCallBack<StudentListBean>) {
        getDateByFunction(dataCall) {
            // The Long class id is sent as text, so 42 becomes "42"; getTeacherInfo converts it
            // the same way.
            getStudentList(classId.toString())
        }
    }

    fun getTeacherInfo(classId: Long, dataCall: MyCallBack<TeacherInfoBean>) {
        getDateByFunction(dataCall) {
            getTeacherInfo(classId.toString())
        }
    }

    fun deleteStudent(
        classesStudentMiddleIds: String,
        dataCall: MyCallBack<ResultBean>
    ) {
        getDateByFunction(dataCall) {
            deleteStudent(classesStudentMiddleIds)
        }
    }


}
