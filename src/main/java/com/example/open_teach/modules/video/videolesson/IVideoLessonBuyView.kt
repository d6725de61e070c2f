/*
 * Declares the callbacks a purchase screen receives from its presenter: lesson intro, unit
 * catalog, unit price and the created order. The loading and error hooks default to doing nothing,
 * so implementers may skip them.
 */
package com.example.open_teach.modules.video.videolesson

import com.example.common.core.BaseMvpView
import com.example.open_teach.modules.bean.VideoUnitItemInfoWrapper
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoDetailBean

interface IVideoLessonBuyView:BaseMvpView {

    fun videoIntroLoadSuccess(info:VideoDetailBean.Data?)

    fun catalogListLoadSuccess(list:List<VideoUnitItemInfoWrapper>)

    fun priceLoadSuccess(info:UnitPriceBean.Data?)

    fun showShareDia(data:OrderBean.Data)

    override fun hideLoding(){}

    override fun showLoding(msg:String?){}

    override fun showerr(err:String?){}
}
