/*
 * Wraps the ILoginRequest calls that request a phone code, log in by code or by password, and
 * check a code. Each method gives its callback and a lambda that makes one request call to the
 * inherited getDateByFunction.
 */
package com.example.open_teach.login.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.UserInfoBean

class LoginModel : BaseMvpModel<ILoginRequest>(){

   fun getcode(toString:String,dataCall:MyCallBack<PhoneCodeBean>) {

        getDateByFunction(dataCall) {
            // The fixed 1003 here differs from the 1004 that RegisterModel passes to the same
            // getphone call.
            it.getphone(toString,1003)
        }

    }

    /**
     * 验证码登录
     */
    fun loginbycode(phonenum:String,code:String,myCallBack:MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) {
            it.codelogin(phonenum, code)
        }

    }

    /**
     * 密码登录
     */
    fun loginbypwd(phonenum:String,pwd:String, myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) {
            it.pwdlogin(phonenum, pwd)
        }

    }

    /**
     * 验证验证码
     */
    fun validataphone(stringExtra:String,toString:String, myCallBack: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(myCallBack) {
            // Both strings are forwarded to validataphone in the order they are received.
            it.validataphone(stringExtra, toString)
        }

    }

}
