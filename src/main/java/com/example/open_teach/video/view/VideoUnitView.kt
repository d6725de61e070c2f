/*
 * Declares two screen callbacks: one shows a unit price, the other a share dialog built from order
 * data and a VideoDetail list.
 */
package com.example.open_teach.video.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoDetailListBean

interface VideoUnitView : BaseMvpView {

    fun showPrice(data: UnitPriceBean.Data)
    fun showShareDia(data: OrderBean.Data, price: List<VideoDetailListBean.VideoDetail>)

}
