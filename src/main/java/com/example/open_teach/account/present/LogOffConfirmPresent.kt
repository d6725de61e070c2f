/*
 * Presenter that sends a cancel reason and statement through LogOffConfirmModel and, on a 200
 * response, shows the returned message and closes the page.
 */
package com.example.open_teach.account.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.model.LogOffConfirmModel
import com.example.open_teach.account.view.LogOffConfirmView

class LogOffConfirmPresent : BaseMvpPresenter<LogOffConfirmView>(){
    private var logOffConfirmModel = LogOffConfirmModel()
    /**
     * Both strings go to logOffConfirm unchanged; a null response or any other code leaves the
     * page open and shows no message.
     */
    fun logOff(cancelReason:String,cancelStatement:String){
        logOffConfirmModel.logOffConfirm(cancelReason,cancelStatement,object : MyCallBack<ResultBean>() {
            override fun fail(e: ApiException) {

            }

            override fun success(data: ResultBean?) {
                data?.let {
                    if(data.code==200){
                        mvpView?.showerr(data.msg)
                        mvpView?.finishPage()
                    }
                }

            }

        })
    }
}
