/*
 * Wraps the ILoginRequest calls for registration and forgotten passwords: sending codes, checking
 * a code, registering and resetting a password. Unlike the other models, these lambdas do not use
 * their argument and call the inherited iRequest instead.
 */
package com.example.open_teach.login.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.RegistBean

class RegisterModel : BaseMvpModel<ILoginRequest>(){

   fun getcode(toString:String,dataCall:MyCallBack<PhoneCodeBean>) {

        getDateByFunction(dataCall) {
            // Both getcode and getcodeForRegister pass the fixed 1004, but they call different
            // request methods.
            iRequest.getphone(toString,1004)
        }
    }

    fun getcodeForRegister(toString: String, dataCall: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(dataCall) {
            iRequest.getVersionCodeForRegister(toString, 1004)
        }

    }

    fun getForgetPasswordCode(toString: String, dataCall: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(dataCall) {
            // Unlike the two methods above, this call passes no numeric argument.
            iRequest.getForgetPasswordCode(toString)
        }
    }

    /**
     * 注册
     */
    fun registaccount(phone:String,code:String,pwd:String,myCallBack: MyCallBack<RegistBean>) {
        getDateByFunction(myCallBack) {
            iRequest.registeraccount(phone, code, pwd)
        }
    }

    fun resetpwd(phone:String,code:String,pwd:String,myCallBack: MyCallBack<RegistBean>) {
        getDateByFunction(myCallBack) {
            // Takes the same three arguments as registaccount and uses the same RegistBean
            // callback type.
            iRequest.resetpwd(phone,code,pwd)
        }
    }

    /**
     * 验证验证码
     */
    fun varyfyCode(toString:String,toString1:String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            // Gives a ResultBean, not the PhoneCodeBean that LoginModel's validataphone uses.
            iRequest.validateForgetPhone(toString,toString1)
        }
    }

}
