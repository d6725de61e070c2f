/*
 * Wraps the class-related calls on IMainRequest: learning data for a time range, the teaching
 * edition list, class editing, notices, the paged class list and removal. Each method passes its
 * callback and a lambda that picks one IMainRequest call to getDateByFunction from BaseMvpModel.
 * This class has no fields of its own, so its methods can be called in any order.
 */
package com.example.open_teach.main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.ClassLearnBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.RemoveClassBean
import com.example.open_teach.main.bean.SendNoticeBean
import com.example.open_teach.myclass.bean.CreateClassBean

/**
 * The type argument IMainRequest sets which interface the lambdas passed to getDateByFunction
 * receive.
 */
class ClassLearningModel :BaseMvpModel<IMainRequest>() {

    /**
     * 班级学习情况
     */
    fun getClassLearn(
        classesId: String,
        startTime: String,
        endTime: String,
        dataCall: MyCallBack<ClassLearnBean>
    ) {
        // The three strings are forwarded unchanged and in this order, and nothing checks them
        // here, so empty or badly formed times reach the request as given.
        getDateByFunction(dataCall) { iMainRequest ->
            iMainRequest.getClassLearn(classesId, startTime, endTime)
        }
    }
    /**
     * 获取教材版本
     */
    fun getTeachEdition(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {iMainRequest ->
            iMainRequest.getTeachEditionList()
        }
    }
    /**
     * 编辑班级
     */
    fun editClassMethod(
        param: Map<String, Any>,
        dataCall: MyCallBack<CreateClassBean>
    ) {
        // The map is passed through as it is, so its keys and values must already be in the form
        // editClass expects.
        getDateByFunction(dataCall){iMainRequest ->
            iMainRequest.editClass(param)
        }
    }
    /**
     * 确认发送消息
     */
    fun sendNotice(classId: String, classesNotice: String, dataCall: MyCallBack<SendNoticeBean>) {
        getDateByFunction(dataCall) { iMainRequest ->
            iMainRequest.sendNotice(classId, classesNotice)
        }
    }
    /**
     * 获取班级列表
     */
    fun getClassLists(
        page:Int,
        dataCall: MyCallBack<ClassListBean>
    ) {
        // The page number is sent as its decimal string and the page size is fixed at "100", so
        // page 2 sends "2" and "100".
        getDateByFunction(dataCall){iMainRequest ->
            iMainRequest.getClassList(page.toString(), "100")
        }
    }
    /**
     * 移出班级
     */
    fun removeClass(classIds:String,dataCall: MyCallBack<RemoveClassBean>){
        // classIds goes through as one string, unchanged.
        getDateByFunction(dataCall){iMainRequest ->
            iMainRequest.removeClass(classIds)
        }
    }
}
