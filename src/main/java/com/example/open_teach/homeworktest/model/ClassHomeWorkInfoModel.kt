/*
 * Covers the class homework requests through IMainRequest: a filtered info list, a detail query
 * and a completion confirmation for one assigned class.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.main.api.IMainRequest

/**
 * 班级作业相关网络请求
 */
class ClassHomeWorkInfoModel : BaseMvpModel<IMainRequest>() {

    /**
     * 查询班级作业信息
     */
    fun getHomeWorkInfo(
        assignClassesId: String,
        finishStatus: String,
        status: String,
        isPass: String,
        myCallBack: MyCallBack<HomeWorkInfoBean>
    ) {
        // The four filter strings go to the request in the same order they are declared, so
        // callers must keep that order.
        getDateByFunction(myCallBack) {
            it.getHomeWorkInfo(
                assignClassesId,
                finishStatus,
                status,
                isPass
            )
        }
    }

    /**
     * Queries the details of one assigned class through getHomeWorkQueryData and delivers them to
     * a HomeWorkDetailBean callback.
     */
    fun getHomeWorkDetail(assignClassesId: String, myCallBack: MyCallBack<HomeWorkDetailBean>) {
        getDateByFunction(myCallBack) {
            it.getHomeWorkQueryData(assignClassesId)
        }
    }

    /**
     * 确认作业
     * @param assignClassId
     * @param callBack
     */
    fun checkComplete(assignClassId: String, callBack: MyCallBack<String>) {
        // Unlike the other two methods, this goes through callRequest rather than
        // getDateByFunction, and its callback takes a String.
        callRequest(callBack) {
            it.checkComplete(assignClassId)
        }
    }
}
