/*
 * Handles phone-code requests and the two login paths, by code and by password. On a 200 response,
 * both login paths store the session in SPUtils and then choose the next screen from isImprove and
 * status. Failures show the exception's display message.
 */
package com.example.open_teach.login.present

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.UserInfoBean
import com.example.open_teach.login.model.LoginModel
import com.example.open_teach.login.view.LoginView

class LoginPresent : BaseMvpPresenter<LoginView>(){
    private val loginModel = LoginModel()

    /**
     * The countdown starts on failure as well as on success. On failure, the display message is
     * shown instead of the success text.
     */
    fun getcode(toString:String){
        loginModel.getcode(toString,object : MyCallBack<PhoneCodeBean>(){
            override fun success(data: PhoneCodeBean?) {
                mvpView?.showmsg("获取验证码成功")
                mvpView?.startcount()
            }

            override fun fail(e: ApiException) {
                mvpView?.showmsg(e.displayMessage.toString())
                mvpView?.startcount()
            }
        })
    }

    /**
     * Stores token, teacher_id and TEACHER_ICON in SPUtils' default store. Both login paths call
     * it before navigating, so the next screen can read them.
     */
    private fun savedata(registBean: UserInfoBean){
        SPUtils.getInstance().put("token",registBean.data.token)
        SPUtils.getInstance().put("teacher_id",registBean.data.teacherDTO.id )
        SPUtils.getInstance().put("TEACHER_ICON",registBean.data.teacherDTO.headPic)
    }

    fun fastlogin(phonenum: String, code: String) {
        loginModel.loginbycode(phonenum, code,object: MyCallBack<UserInfoBean>(){
            override fun success(data: UserInfoBean?) {
                data?.let {
                    if(it.code==200){
                        savedata(it)
                        // isImprove 1 with status 6, 1, 3 or 4 opens the examine page with that
                        // status. isImprove 1 with any other status (for example 2), or any
                        // isImprove other than 1 (for example 0), opens the completion page with
                        // isImprove passed through.
                        if (it.data.teacherDTO.isImprove == 1) {
                            mvpView?.showmsg(data.msg)
                            if (it.data.teacherDTO.status==6
                                ||it.data.teacherDTO.status==1
                                ||it.data.teacherDTO.status==3
                                ||it.data.teacherDTO.status==4) {
                                SPUtils.getInstance().put("token", data.data.token)
                                mvpView?.jumptoExaminepage(it.data.teacherDTO.status)
                            }else {
                                mvpView?.jumptocomplateinfo(it.data.teacherDTO.isImprove)
                            }
                        }else{
                            mvpView?.jumptocomplateinfo(it.data.teacherDTO.isImprove)
                        }
                    }  }
            }
            override fun fail(e: ApiException) {
                mvpView?.showmsg(e.displayMessage.toString())
            }
        })
    }

    fun pwdlogin(phonenum: String, pwd: String) {
        loginModel.loginbypwd(phonenum,pwd,object:MyCallBack<UserInfoBean>(){
            // Follows the same flow as fastlogin and differs only in the model call. A non-200
            // code does nothing here.
            override fun success(data: UserInfoBean?) {
                data?.let {
                    if(it.code==200){
                        savedata(it)
                        if (it.data.teacherDTO.isImprove == 1) {
                            mvpView?.showmsg(data.msg)
                            if (it.data.teacherDTO.status==6
                                ||it.data.teacherDTO.status==1
                                ||it.data.teacherDTO.status==3
                                ||it.data.teacherDTO.status==4) {
                                SPUtils.getInstance().put("token", data.data.token)
                                mvpView?.jumptoExaminepage(it.data.teacherDTO.status)
                            }else {
                                mvpView?.jumptocomplateinfo(it.data.teacherDTO.isImprove)
                            }
                        }else{
                            mvpView?.jumptocomplateinfo(it.data.teacherDTO.isImprove)
                        }
                    }  }
            }
            override fun fail(e: ApiException) {
                mvpView?.showmsg(e.displayMessage.toString())
            }
        })

    }


}
