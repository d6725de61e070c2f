/*
 * Queries and returns one class assignment's homework through IMainRequest. Each method passes
 * assignClassesId into getDateByFunction, plus filters for the info query, and reports back
 * through its MyCallBack.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.main.api.IMainRequest

class TestReportModel : BaseMvpModel<IMainRequest>() {

    //作业信息
    fun getHomeWorkInfo(
        assignClassesId: String,
        finishStatus: String,
        status: String,
        isPass: String,
        myCallBack: MyCallBack<HomeWorkInfoBean>
    ) {
        getDateByFunction(myCallBack) {
            getHomeWorkInfo(
                assignClassesId,
                finishStatus,
                status,
                isPass
            )
        }
    }

    //作业详情
    fun getHomeWorkDetail(assignClassesId: String, myCallBack: MyCallBack<HomeWorkDetailBean>) {
        // getHomeWorkDetail forwards only the assignment id to getHomeWorkQueryData, which has a
        // different request name.
        getDateByFunction(myCallBack) {
            getHomeWorkQueryData(
                assignClassesId
            )
        }
    }

    //退回作业布置
    fun backHomeWorkList(assignClassesId: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            // The one-argument call resolves to the request interface rather than to this
            // two-argument method.
            backHomeWorkList(assignClassesId)
        }
    }
}
