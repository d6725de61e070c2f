/*
 * Wraps two IMainRequest calls, a unit price lookup and an order submission. Each method hands its
 * request lambda and the caller's MyCallBack to the inherited getDateByFunction, and the callback
 * receives the typed result.
 */
package com.example.open_teach.video.model

import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.RequestVipBean
import com.example.open_teach.video.bean.UnitPriceBean
import retrofit2.http.Query

class VideoUnitModel : BaseMvpModel<IMainRequest>() {

    fun getUnitPrice(@Query("ids") ids: String, myCallBack: MyCallBack<UnitPriceBean>) {
        getDateByFunction(myCallBack) {
            it.getUnitPrice(ids)
        }

    }

    /**
     * 提交vip信息
     */
    fun submitOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        getDateByFunction(myCallBack) {
            // The RequestVipBean is turned into a request body by NetworkManager before sending,
            // while getUnitPrice passes its ids as a plain string.
            it.submitOrder(
                NetworkManager.instance().getRequestBody(requestVipBean)
            )
        }
    }
}
