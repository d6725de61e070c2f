/*
 * Presenter for checking a phone number with an SMS code. It sends its requests through
 * ValiDataPhoneModel and reacts only to responses whose code is 200. A null body, any other code,
 * or the fail path leaves the view untouched. View calls go through mvpView?., so they are skipped
 * when no view is attached.
 */
package com.example.open_teach.account.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.model.ValiDataPhoneModel
import com.example.open_teach.account.view.ValiDataPhoneView

class ValiDataPhonePresent:BaseMvpPresenter<ValiDataPhoneView>() {
    private val settingmodel = ValiDataPhoneModel()

    fun valiDataPhoneCode(smsCode: String){
        settingmodel.vaLiDataPhone(smsCode,object : MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
               if (data != null) {
                   if (data.code == 200) {
                       // Only a non-null result with code 200 moves the view on to the next page.
                       mvpView?.jumptoNextPage()
                   }
               }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun sendMobileCode(){
        settingmodel.sendMobileCode(object : MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if (data != null && data.code == 200) {
                    // The message is shown before the countdown starts.
                    mvpView?.showerr("发送验证码")
                    mvpView?.startcount()
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

}
