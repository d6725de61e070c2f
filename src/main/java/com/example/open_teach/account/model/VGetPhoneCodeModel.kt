/*
 * Requests an SMS code through sendOldMobileCode and passes the ResultBean to the callback.
 */
package com.example.open_teach.account.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.account.api.IAccountRequest

class VGetPhoneCodeModel : BaseMvpModel<IAccountRequest>() {

    fun sendMobileCode(myCallBack: MyCallBack<ResultBean>) {
        // No phone number is passed; only the callback comes from the caller.
        getDateByFunction(myCallBack) { sendOldMobileCode() }
    }
}
