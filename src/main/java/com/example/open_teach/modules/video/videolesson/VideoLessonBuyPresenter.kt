/*
 * Loads a lesson's details, its unit catalogue and a unit price through two models, forwards each
 * result to the attached view, and builds an order from a list of units. Every call is
 * asynchronous through MyCallBack, and each reply goes through mvpView?, so a detached view simply
 * gets nothing. Catalogue loading always answers the view and sends an empty list when the
 * response is null, empty or failed. Detail loading and order submission stay silent on failure.
 * Every catalogue unit arrives pre-checked, and the share dialog opens only for an order response
 * with code 200.
 */
package com.example.open_teach.modules.video.videolesson

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.modules.bean.VideoUnitItemInfo
import com.example.open_teach.modules.bean.VideoUnitItemInfoWrapper
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.RequestVipBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.model.VideoDetailModel
import com.example.open_teach.video.model.VideoUnitModel

class VideoLessonBuyPresenter: BaseMvpPresenter<IVideoLessonBuyView>() {
    
    // 微课详情（获取微课基本详细信息）
    private val videoDetailModel = VideoDetailModel()

    // 微课单元列表
    private val videoUnitModel = VideoUnitModel()

    // 获取微课介绍基本信息
    fun loadVideoIntroInfo(id: String) {
        // On failure the view receives no call at all.
        videoDetailModel.getVideoDetail(id, object: MyCallBack<VideoDetailBean>() {
            override fun success(data: VideoDetailBean?) {
                // Only the inner data field is forwarded, and it may be null.
                mvpView?.videoIntroLoadSuccess(data?.data)
            }
            override fun fail(e: ApiException) {}
        })
    }

    // 获取微课各个单元目录
    fun loadVideoCatalogListInfo(tutorialId: String) {
        videoDetailModel.loadVideoCatalogListInfo(tutorialId, object: MyCallBack<ResponseList<VideoUnitItemInfo>>() {
            override fun success(data: ResponseList<VideoUnitItemInfo>?) {
                if (data != null) {
                    // A null list in the response is handled the same way as an empty one.
                    val list = data.list ?: arrayListOf()
                    if (list.isNotEmpty()) {
                        val newList = arrayListOf<VideoUnitItemInfoWrapper>()
                        // Every unit is wrapped with isChecked set to true, so all units start
                        // selected. For example, three returned units become three checked
                        // wrappers in the same order.
                        list.forEach {
                            // isChecked => 为了 可选择 包装了一下
                            newList.add(VideoUnitItemInfoWrapper(true, it))
                        }
                        mvpView?.catalogListLoadSuccess(newList)
                    } else {
                        mvpView?.catalogListLoadSuccess(arrayListOf())
                    }
                } else {
                    mvpView?.catalogListLoadSuccess(arrayListOf())
                }
            }
            // A failure is reported through the same success callback with an empty list, so the
            // view cannot tell a failed load from an empty catalogue.
            override fun fail(e: ApiException) {
                mvpView?.catalogListLoadSuccess(arrayListOf())
            }

        })
    }

    // 获取价格
    fun getPrice(substring: String) {
        // The argument is passed to getUnitPrice unchanged.
        videoDetailModel.getUnitPrice(substring, object: MyCallBack<UnitPriceBean.Data?>() {
            override fun success(data: UnitPriceBean.Data?) {
                mvpView?.priceLoadSuccess(data)
            }
            // A failure is reported as a null price.
            override fun fail(e: ApiException) {
                mvpView?.priceLoadSuccess(null)
            }
        })
    }

    // 提交订单 并 调起分享弹框
    fun submitOrder(price: List<VideoUnitItemInfoWrapper>) {
        // 构建 RequestVipBean
        val orderItems = arrayListOf<RequestVipBean.OrderItemDTO>()
        // isChecked is not read here, so the caller must pass only the units to buy. Each unit
        // becomes one order line with quantity 1, its id and price converted with toString, and a
        // null name sent as an empty string.
        price.forEach {
            orderItems.add(RequestVipBean.OrderItemDTO(
                itemId = it.info.id.toString(),
                itemName = it.info.periodName ?: "",
                itemPrice = it.info.price.toString(),
                itemQuantity = 1
            ))
        }
        // The order name and the two type codes are fixed strings and do not depend on the units.
        val requestVipBean = RequestVipBean(
            orderItemDTOList = orderItems,
            orderName = "微课支付",
            orderTypeCode =  "1003",
            userTypeCode = "1001"
        )

        videoUnitModel.submitOrder(requestVipBean, object: MyCallBack<OrderBean?>() {
            override fun success(data: OrderBean?) {
                // code 200 表示成功
                if (data != null) {
                    // A null response or any code other than 200 is dropped without telling the
                    // view.
                    if (data.code == 200) {
                        // 调起弹框
                        mvpView?.showShareDia(data.data)
                    }
                }
            }
            override fun fail(e: ApiException) {}
        })
    }
}
