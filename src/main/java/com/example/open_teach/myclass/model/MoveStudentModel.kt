/*
 * Supplies paged class listing and moving a student entry to another class. Each call is sent
 * through the inherited getDateByFunction with the caller's callback.
 */
package com.example.open_teach.myclass.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.api.IMyClassRequest

import retrofit2.http.Field

class MoveStudentModel : BaseMvpModel<IMyClassRequest>() {

    fun getClassLists(page: Int, dataCall: MyCallBack<ClassListBean>) {
        getDateByFunction(dataCall) {
            // The page size is fixed at "10", so page 3 is sent as ("3", "10").
            getClassList(page.toString(), "10")
        }
    }

    fun moveClass(
        @Field("classesStudentMiddleId") classesStudentMiddleId: String,
        @Field("classId") classId: Long,
        dataCall: MyCallBack<ResultBean>
    ) {
        getDateByFunction(dataCall) {
            moveClass(classesStudentMiddleId, classId)
        }
    }


}
