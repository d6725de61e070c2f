/*
 * Fetches the micro-lesson unit price and submits purchase orders through VideoUnitModel. getPrice
 * forwards the price data straight to the view. submitOrder turns the chosen VideoDetail items
 * into one RequestVipBean before sending it. Results reach VideoUnitView only through mvpView.
 */
package com.example.open_teach.video.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.RequestVipBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.model.VideoUnitModel
import com.example.open_teach.video.view.VideoUnitView

class VideoUnitPresent : BaseMvpPresenter<VideoUnitView>() {
    private val videoUnitModel = VideoUnitModel()

    /**
     * 获取微课 单价网络数据获取
     */
    fun getPrice(substring: String) {
        videoUnitModel.getUnitPrice(substring, object : MyCallBack<UnitPriceBean>() {
            override fun success(data: UnitPriceBean?) {
                data?.let {
                    mvpView?.showPrice(it.data)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    /**
     * 订单提交
     */
    fun submitOrder(price: List<VideoDetailListBean.VideoDetail>) {
        // Each selected detail becomes one order line holding its id and price converted to
        // strings, its periodName and a fixed 1, so two selected videos give two lines.
        val bean = ArrayList<RequestVipBean.OrderItemDTO>()
        price.forEach {
            bean.add(RequestVipBean.OrderItemDTO(it.id.toString(), it.periodName, it.price.toString(), 1))
        }
        // Apart from the item list, the three string arguments are sent unchanged with every
        // order.
        var orderRequestBean = RequestVipBean(bean, "微课支付", "1003", "1001")
        videoUnitModel.submitOrder(orderRequestBean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                data?.let {
                    if (it.code == 200) {
                        // The same price list the order was built from is passed back alongside
                        // the response data, so the view receives the ordered items together with
                        // the server's reply.
                        mvpView?.showShareDia(it.data, price)
                    }

                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }
}
