/*
 * Submits an account cancellation reason and statement, and reports the ResultBean through the
 * callback.
 */
package com.example.open_teach.account.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import retrofit2.http.Query

/**
 * @Description: 确认后注销点击提交模型层
 */
class LogOffConfirmModel : BaseMvpModel<IMainRequest>() {

    //注销账户
    fun logOffConfirm(
        @Query("cancelReason") cancelReason: String,
        @Query("cancelStatement") cancelStatement: String,
        myCallBack: MyCallBack<ResultBean>
    ) {
        // This call has two arguments, so it does not recurse into this three-parameter method; it
        // resolves to a logOffConfirm reachable inside the lambda.
        getDateByFunction(myCallBack) { logOffConfirm(cancelReason, cancelStatement) }
    }

}
