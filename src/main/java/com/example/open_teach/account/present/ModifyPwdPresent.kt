/*
 * Presenter that submits an old and a new password through ModifyPwdModel and reports success on
 * the view with a fixed message.
 */
package com.example.open_teach.account.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.model.ModifyPwdModel
import com.example.open_teach.account.view.ModifyView

import retrofit2.http.Field

class ModifyPwdPresent : BaseMvpPresenter<ModifyView>() {
    private var completeModel = ModifyPwdModel()
    /**
     * The old and new passwords are forwarded to changePassWord in that order; only code 200 leads
     * to the success message, and anything else shows nothing.
     */
    fun changePassWord( @Field("oldPassword") oldPassword: String,
                        @Field("newPassword") newPassword: String){
        completeModel.changePassWord( oldPassword, newPassword,object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {data->
                    if(data.code==200){
                        mvpView!!.showerr("更换密码成功！")
                    }
                }

            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
