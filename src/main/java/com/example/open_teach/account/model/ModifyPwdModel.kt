/*
 * Sends a password change and hands the ResultBean to the caller's callback.
 */
package com.example.open_teach.account.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.account.api.IAccountRequest
import retrofit2.http.Field

class ModifyPwdModel : BaseMvpModel<IAccountRequest>() {

    fun changePassWord(
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
        myCallBack: MyCallBack<ResultBean>
    ) {
        // Argument order matters: the first goes to the oldPassword field and the second to
        // newPassword, both in the POST form body.
        getDateByFunction(myCallBack) { iRequest.changePassWord(oldPassword, newPassword) }
    }

}
