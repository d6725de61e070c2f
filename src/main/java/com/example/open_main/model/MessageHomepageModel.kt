/*
 * Wraps the settings request interface for the message home page by passing the caller's callback
 * and a findAllMessage call to the inherited getDateByFunction.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ISettingsRequest
import com.example.open_main.bean.MessageListBean

/**
 * 消息主页的Model层
 *
 */
class MessageHomepageModel : BaseMvpModel<ISettingsRequest>() {

    fun findAllMessage(myCallBack: MyCallBack<MessageListBean>){
        getDateByFunction(myCallBack) {
            it.findAllMessage()
        }
    }
}
