/*
 * Fetches service information once through ConnectServiceModel and hands a successful response to
 * the view.
 */
package com.example.open_teach.login.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.ServiceInfoBean
import com.example.open_teach.login.model.ConnectServiceModel
import com.example.open_teach.login.view.ConnectServiceView

class ConnectServicePresent : BaseMvpPresenter<ConnectServiceView>(){
    private val connectServiceModel = ConnectServiceModel()

    fun getServiceInfo() {
        connectServiceModel.getServiceInfo(object : MyCallBack<ServiceInfoBean>(){
            override fun success(data: ServiceInfoBean?) {
                // A body whose code is not 200 is dropped; a 200 body goes to showInfo whole.
                data?.let { if(it.code==200){
                    mvpView?.showInfo(it)
                }  }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
