/*
 * Model for the notification screen that forwards each request to IMainRequest through the
 * inherited getDateByFunction, with results delivered to the supplied callback.
 */
package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_teach.main.api.IMainRequest

class MessageOfNotifyModel : BaseMvpModel<IMainRequest>() {

    fun getNotifyList(msgType:Int,myCallBack: MyCallBack<SingleMessageListBean>) {
        getDateByFunction(myCallBack) {
            it.getAllMsg(msgType)
        }
    }

    /**
     * The message id and the chosen changeStatus value are passed through unchanged, and the reply
     * arrives as a ResultBean.
     */
    fun okOrReject(msgId:String,changeStatus:Int,myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            it.okOrReject(msgId, changeStatus)
        }
    }
}
