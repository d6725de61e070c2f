/*
 * Wraps five account calls for phone re-verification, phone change and logout. Each method hands
 * its callback and a lambda to the inherited getDateByFunction, and the lambda calls one
 * IAccountRequest method with the arguments passed through unchanged. No state is kept between
 * calls, so any order in which the calls must happen is set by the presenters that use this model.
 */
package com.example.open_teach.account.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.account.api.IAccountRequest
import com.example.open_teach.login.bean.LogOutBean

import retrofit2.http.Query

class ValiDataPhoneModel : BaseMvpModel<IAccountRequest>(){
    fun sendMobileCode(myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            it.sendOldMobileCode()
        }
    }

    fun vaLiDataPhone(smsCode: String, myCallBack: MyCallBack<ResultBean>) {
       getDateByFunction(myCallBack){
           it.vaLiDataPhone(smsCode)
       }
    }

    fun sendNewMobileCode(newMobile: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack){
            it.sendNewMobileCode(newMobile)
        }
    }

    fun vaLiDataNewPhone( @Query("newMobile") newMobile: String, smsCode: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack){
            it.vaLiDataNewPhone(newMobile,smsCode)
        }
    }

    fun logout(myCallBack: MyCallBack<LogOutBean>) {
        getDateByFunction(myCallBack){
            it.logout()
        }
    }
}
