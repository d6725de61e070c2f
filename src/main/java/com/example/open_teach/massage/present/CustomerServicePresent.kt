/*
 * Connects a ServiceTipsView to ServiceTipsModel. getServiceMsg loads the first tips into
 * showServiceTips. getServiceCallback sends the user's input as the reply type and adds the answer
 * through addServiceTipsBack.
 */
package com.example.open_teach.massage.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.massage.beans.ServiceTipsBean
import com.example.open_teach.massage.model.ServiceTipsModel
import com.example.open_teach.massage.views.ServiceTipsView

class CustomerServicePresent : BaseMvpPresenter<ServiceTipsView>() {
    private var serviceTipsModel = ServiceTipsModel()
    fun getServiceMsg() {
        serviceTipsModel.getServiceMsg(object : MyCallBack<ServiceTipsBean>(){
            // A null body is forwarded as it is, since the view methods take nullable data; if
            // mvpView is null, nothing happens.
            override fun success(data: ServiceTipsBean?) {
                mvpView?.showServiceTips(data)
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun getServiceCallback(userInput: String) {
        serviceTipsModel.getReplyTips(userInput,object :MyCallBack<ServiceTipsBean>(){
            override fun success(data: ServiceTipsBean?) {
                mvpView?.addServiceTipsBack(data)
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
