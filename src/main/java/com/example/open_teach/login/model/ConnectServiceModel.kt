/*
 * Fetches a ServiceInfoBean through ILoginRequest by giving the caller's callback and a lambda
 * that calls getServiceInfo to the inherited getDateByFunction.
 */
package com.example.open_teach.login.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.login.bean.ServiceInfoBean

class ConnectServiceModel : BaseMvpModel<ILoginRequest>(){

    fun getServiceInfo(dataCall: MyCallBack<ServiceInfoBean>) {

        getDateByFunction(dataCall) {
            it.getServiceInfo()
        }

    }

}
