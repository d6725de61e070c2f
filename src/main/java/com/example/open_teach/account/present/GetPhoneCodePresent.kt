/*
 * Presenter for entering a new phone number. It first asks for a code to be sent to that number,
 * then checks the number and the code together, both through a single ValiDataPhoneModel. The view
 * moves on only after the check succeeds.
 */
package com.example.open_teach.account.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.model.ValiDataPhoneModel
import com.example.open_teach.account.view.GetPhoneCodeView

class GetPhoneCodePresent: BaseMvpPresenter<GetPhoneCodeView>() {
    private var settingmodel = ValiDataPhoneModel()
    fun sendNewMobileCode(newMobile: String) {
        // The countdown starts before the request goes out, so it runs even when sending fails.
        mvpView?.startcount()
        settingmodel.sendNewMobileCode(newMobile,object : MyCallBack<ResultBean>() {
            override fun fail(e: ApiException) {

            }

            override fun success(data: ResultBean?) {
                data?.let {
                    if(data.code==200){
                        mvpView?.showerr("发送验证码")
                    }
                }

            }

        })
    }

    fun vaLiDataNewPhone(newMobile: String, smsCode: String) {
        settingmodel.vaLiDataNewPhone(newMobile,smsCode,object : MyCallBack<ResultBean>() {
            override fun fail(e: ApiException) {

            }

            override fun success(data: ResultBean?) {
                data?.let {
                    if(data.code==200){
                        // The server message is shown first, then the view navigates; both happen
                        // only for code 200.
                        mvpView?.showerr(data.msg)
                        mvpView?.jumptoNextPage()
                    }
                }

            }

        })
    }

}
