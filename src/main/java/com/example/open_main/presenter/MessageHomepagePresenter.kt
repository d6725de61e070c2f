/*
 * Loads the message home list through MessageHomepageModel and pushes it to the attached
 * IMessageHomepageView, with getMesageList as the entry point.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MessageListBean
import com.example.open_main.model.MessageHomepageModel
import com.example.open_teach.massage.views.IMessageHomepageView

/**
 *消息主页的Presenter层
 */
class MessageHomepagePresenter : BaseMvpPresenter<IMessageHomepageView>() {

    private val model: MessageHomepageModel = MessageHomepageModel()

    fun getMesageList(){

        model.findAllMessage(object :MyCallBack<MessageListBean>(){
            override fun success(data: MessageListBean?) {

                // Only a non-null bean whose code is 200 reaches the view, and any other code is
                // dropped without notice. The mvpView?. call skips the update when no view is
                // attached.
                if (data != null) {
                    if (data.code == 200){
                        mvpView?.setListData(data.data)
                    }

                }

            }

            override fun fail(e: ApiException) {

            }

        })

    }

}
