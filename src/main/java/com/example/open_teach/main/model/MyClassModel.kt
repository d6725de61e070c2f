/*
 * Wraps the class-management requests used by the main screens. Most methods hand
 * getDateByFunction, inherited from BaseMvpModel, the caller's MyCallBack plus a lambda that names
 * one IMainRequest call. Callers therefore get results only through the callback they pass in.
 * Arguments are forwarded as they are, except paging, which is turned into strings here.
 */
package com.example.open_teach.main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.ChangeEditionBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.RemoveClassBean
import com.example.open_teach.main.bean.SendNoticeBean
import com.example.open_teach.myclass.bean.CreateClassBean
import com.example.open_teach.myclass.bean.EditionBookBean

import retrofit2.http.Field

class MyClassModel : BaseMvpModel<IMainRequest>() {
    fun getTeachEdition(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) { getTeachEditionList() }
    }

    fun getTeachEditionNew(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) { getTeachEditionListNew() }
    }

    fun changeEdition(
        @Field("id") id: String,
        @Field("teachingEditionId") teachingEditionId: String,
        dataCall: MyCallBack<ChangeEditionBean>
    ) {
        // Inside the lambda, changeEdition takes two arguments. It therefore resolves to the
        // request method and not to this three-argument wrapper, so the call does not recurse;
        // sendNotice and removeClass resolve the same way.
        getDateByFunction(dataCall) { changeEdition(id, teachingEditionId) }
    }

    fun editClassMethod(param: Map<String, Any>, dataCall: MyCallBack<CreateClassBean>) {
        getDateByFunction(dataCall) { editClass(param) }
    }

    fun sendNotice(
        classId: String, classesNotice: String,
        dataCall: MyCallBack<SendNoticeBean>
    ) {
        getDateByFunction(dataCall) { sendNotice(classId, classesNotice) }
    }

    fun getClassLists(page: Int, dataCall: MyCallBack<ClassListBean>) {
        // The page is converted to its decimal string and sent with the constant "10", so page 3
        // becomes getClassList("3", "10").
        getDateByFunction(dataCall) { getClassList(page.toString(), "10") }
    }


    fun getTeachEditionTwoList(stageType: Long, dataCall: MyCallBack<EditionBookBean>) {

    }

    fun removeClass(classIds: String, dataCall: MyCallBack<RemoveClassBean>) {
        getDateByFunction(dataCall) { removeClass(classIds) }
    }

}
