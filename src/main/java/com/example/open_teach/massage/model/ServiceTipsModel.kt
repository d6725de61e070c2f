/*
 * Fetches service tips and typed reply tips through the inherited getDateByFunction, each call
 * passing a fixed first argument of "8"; results reach the caller only through the MyCallBack it
 * passes in.
 */
package com.example.open_teach.massage.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.massage.beans.ServiceTipsBean

class ServiceTipsModel : BaseMvpModel<IMainRequest>() {
    fun getServiceMsg(myCallBack: MyCallBack<ServiceTipsBean>) {
        getDateByFunction(myCallBack) {
            getServiceTips("8")
        }
    }
    /**
     * The type string is passed on unchanged as the second argument of getReplyTips.
     */
    fun getReplyTips(type: String, myCallBack: MyCallBack<ServiceTipsBean>){
        getDateByFunction(myCallBack){
           getReplyTips("8",type)
        }
    }
}
