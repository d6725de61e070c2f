/*
 * Wraps the homework calls on IMainRequest: the list by status, the overdue list, deletion and
 * changing the deadline. Each method hands its callback and a request lambda to getDateByFunction,
 * and the class keeps no fields.
 */
package com.example.open_teach.main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.HomeWorkListBean

import retrofit2.http.Query

class HomeWorkModel : BaseMvpModel<IMainRequest>() {

    /**
     * 获取作业列表
     */
    fun getHomeWorkList(page: Int,status: Int, dataCall: MyCallBack<HomeWorkListBean>) {
        // The page size is fixed at 10, so callers choose only the page and the status.
        getDateByFunction(dataCall) { iMainRequest ->
            iMainRequest.getHomeWorkList(page,10,status)
        }
    }

    /**
     * 获取逾期作业列表
     */
    fun getOverDueHomeWorkList(page: Int, dataCall: MyCallBack<HomeWorkListBean>) {
        // Uses the same fixed page size of 10 as the normal list, but takes no status.
        getDateByFunction(dataCall) { iMainRequest ->
            iMainRequest.getOverDueHomeWorkList(page,10)
        }
    }

    /**
     * 删除作业
     */
    fun deleteHomeWork(id:String,dataCall: MyCallBack<ResultBean>){
        getDateByFunction(dataCall){iMainRequest ->
            iMainRequest.deleteHomeWork(id)
        }
    }

    /**
     * 修改截止时间
     */
    fun homeWorkUpdataTime(@Query("id") id: String, @Query("receiveTime") receiveTime: String,dataCall: MyCallBack<ResultBean>){
        // id and receiveTime are forwarded unchanged, in this order.
        getDateByFunction(dataCall){iMainRequest ->
            iMainRequest.homeWorkUpdataTime(id,receiveTime)
        }
    }

}
