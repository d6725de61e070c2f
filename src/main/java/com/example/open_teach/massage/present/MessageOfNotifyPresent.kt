/*
 * Drives a MessageOfNotifyView from MessageOfNotifyModel. getNotifyMessage loads the list for one
 * message type. alowOrreject sends an accept-or-reject status for one message, then asks the view
 * to refresh. Both act only on a non-null response whose code is 200.
 */
package com.example.open_teach.massage.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.model.MessageOfNotifyModel
import com.example.open_main.view.MessageOfNotifyView

class MessageOfNotifyPresent : BaseMvpPresenter<MessageOfNotifyView>() {
    private var mymodel = MessageOfNotifyModel()
    fun getNotifyMessage(msgType:Int) {
        mymodel.getNotifyList(msgType,object : MyCallBack<SingleMessageListBean>() {
            override fun success(data: SingleMessageListBean?) {
                data?.let {
                    if (data.code== 200) {
                        // The list sits two levels down, in data.data.data; a response with any
                        // other code is dropped without telling the view.
                        mvpView?.showList(data.data.data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    fun alowOrreject(msgId:String,changeStatus:Int) {
        mymodel.okOrReject(msgId,changeStatus,object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {
                    if (data.code== 200) {
                        // Shows the server's message first, then refresh lets the view reload its
                        // list.
                        mvpView?.showerr(data.msg)
                        mvpView?.refresh()
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
