/*
 * Exposes the exercise screens' data requests over the IMainRequest API without building any data
 * itself. Each method hands its callback and a lambda that makes one IMainRequest call to a helper
 * inherited from BaseMvpModel. The first five methods use getDateByFunction and the last three use
 * callRequest. Every method returns Unit, so callers get results only through the MyCallBack they
 * pass in.
 */
package com.example.open_teach.regiontraining.model

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.bean.GetReadBean
import com.example.open_teach.bean.GradeBean
import com.example.open_teach.bean.PaperListenerInfo
import com.example.open_teach.bean.Record
import com.example.open_teach.bean.TeachBean
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.BookListBean

class ExerciseModel : BaseMvpModel<IMainRequest>() {

    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        // The lambda gets the IMainRequest instance from the base helper and asks for the area
        // list, typed as AreaListBean.
        getDateByFunction(myCallBack) { iApiRequest: IMainRequest -> iApiRequest.getarealist() }
    }


    fun getRead(id:String, myCallBack: MyCallBack<GetReadBean>) {
        getDateByFunction(myCallBack) { iApiRequest: IMainRequest -> iApiRequest.getRead(id) }
    }

    fun getgradelist(myCallBack: MyCallBack<GradeBean>) {
        getDateByFunction(myCallBack) { iApiRequest: IMainRequest -> iApiRequest.getgradelist() }
    }
    fun getteachlist(myCallBack: MyCallBack<TeachBean>) {
        // Although the method is named getteachlist, the request it makes is getteachedit, typed
        // as TeachBean.
        getDateByFunction(myCallBack) { iApiRequest: IMainRequest -> iApiRequest.getteachedit() }
    }

    fun getNewListData(teachingEditionId:String,gradeId:String,typeId:String,filtrateId:String,pageIndex:String,pageSize:String,cityId:String,showDate:String,contestType:String?,semesterId:String?,myCallBack: MyCallBack<BookListBean>) {
         // All ten arguments are forwarded in declaration order, and paging values go as strings
         // rather than numbers. contestType and semesterId are nullable and pass through
         // unchanged.
         getDateByFunction(myCallBack) { iApiRequest: IMainRequest -> iApiRequest.getNewBookList(teachingEditionId,gradeId,typeId,filtrateId,pageIndex,pageSize,cityId,showDate,contestType,semesterId) }
    }

    /**
     * 获取试卷答案提交列表信息
     */
    fun loadPaperAnswerListInfo(callBack : MyCallBack<Record>) {
        // Here the lambda's it is the IMainRequest instance, routed through callRequest rather
        // than getDateByFunction.
        callRequest(callBack) { it.loadPaperAnswerListInfo() }
    }

    /**
     * 获取试卷提交列表信息
     */
    fun loadPaperListenerListInfo(id : Int,callBack : MyCallBack<Record>) {
        // This id is an Int, unlike the String id taken by getRead.
        callRequest(callBack) { it.loadPaperListenerListInfo(id) }
    }
    /**
     * 获取试卷反馈列表信息
     */
    fun loadPaperListInfo(callBack: MyCallBack<List<PaperListenerInfo>>) {
        // The callback expects a plain list of PaperListenerInfo rather than a wrapper bean.
        callRequest(callBack) { it.loadPaperListInfo() }

    }

}
