/*
 * Handles registration, password reset and code checks through RegisterModel. Two code requests
 * start the view's countdown whether they succeed or fail. Registration stores the token and
 * teacher_id before moving to the completion page. Reset and verification only show a message and
 * move on.
 */
package com.example.open_teach.login.present

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.RegistBean
import com.example.open_teach.login.model.RegisterModel
import com.example.open_teach.login.view.RegistView

class RegistPresent : BaseMvpPresenter<RegistView>(){

    private val registerModel = RegisterModel()

    fun getcode(toString:String) {
        registerModel.getcodeForRegister(toString,object :
            MyCallBack<PhoneCodeBean>(){
            override fun success(data: PhoneCodeBean?) {
                // code is compared as the string "200" here. The countdown starts whatever the
                // code is, and on failure too.
                if(data?.code=="200"){
                    mvpView?.showmsg("获取验证码成功")
                }
                mvpView?.startcount()
            }

            override fun fail(e: ApiException) {
                mvpView?.showmsg(e.displayMessage.toString())
                mvpView?.startcount()
            }
        })
    }

    /**
     * 调用接口，获取验证码
     * @param toString 手机号
     */
    fun getForgetPasswordCode(toString:String) {
        // Same handling as getcode, sent to the model's forgot-password code request.
        registerModel.getForgetPasswordCode(toString,object :
            MyCallBack<PhoneCodeBean>(){
            override fun success(data: PhoneCodeBean?) {
                if(data?.code=="200"){
                    mvpView?.showmsg("获取验证码成功")
                }
                mvpView?.startcount()
            }

            override fun fail(e: ApiException) {
                mvpView?.showmsg(e.displayMessage.toString())
                mvpView?.startcount()
            }
        })
    }

    fun registaccount(phone: String, code: String, pwd: String) {
        registerModel.registaccount(phone, code, pwd, object : MyCallBack<RegistBean>(){
            override fun success(data: RegistBean?) {
                data?.let {
                    // On 200, the token and teacher_id are saved before jumping to the completion
                    // page with 0. Any other code shows the server's msg.
                    if(it.code==200){
                        mvpView?.showmsg("注册成功")
                        savedata(it)
                        mvpView?.jumptocomplateinfo(0)
                    }else{
                        mvpView?.showmsg(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Saves nothing. On 200 it jumps through the no-argument jumptocomplateinfo; a failure shows
     * displayMessage only when it is non-null.
     */
    fun resetpwd(phone: String, code: String, pwd: String) {
        registerModel.resetpwd(phone, code, pwd, object : MyCallBack<RegistBean>(){
            override fun success(data: RegistBean?) {
                data?.let {
                    if(it.code==200){
                        mvpView?.showmsg("重置成功")
                        mvpView?.jumptocomplateinfo()
                    }else{
                        mvpView?.showmsg(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {
                e.displayMessage?.let { mvpView?.showmsg(it) }
            }
        })
    }

    /**
     * Unlike the login presenter's version, this one stores no icon key.
     */
    private fun savedata(registBean: RegistBean){
        SPUtils.getInstance().put("token",registBean.data.token)
        SPUtils.getInstance().put("teacher_id",registBean.data.teacherDTO.id )
    }

    fun varyfyCode(toString: String, toString1: String) {
        // Sends both strings to varyfyCode. On 200 it shows msg and jumps on; any other code or a
        // failure leaves the view unchanged.
        registerModel.varyfyCode(toString, toString1, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {
                    if(it.code==200){
                        mvpView?.showmsg(data.msg)
                        mvpView?.jumptocomplateinfo()
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
