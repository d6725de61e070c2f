/*
 * Sends a reminder with a message for the given ids through AskForHomeModel. On success it shows
 * the server's message and closes the page.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.AskForHomeModel
import com.example.open_teach.homeworktest.view.AskForHomeWorkView

/**
 * 催交作业页面逻辑
 */
class AskForHomePresent : BaseMvpPresenter<AskForHomeWorkView>() {
    private val keywordmodel = AskForHomeModel()
    fun askForHomeWork(ids: String, msg: String){
        keywordmodel.askForHomeWork(ids, msg,object: MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                // showMsg runs before finishPage, so the message appears before the page closes.
                // Both calls are skipped for a null body, a non-200 code or a failed request.
                if(data != null && data.code == 200){
                    mvpView?.showMsg(data.msg)
                    mvpView?.finishPage()
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }

}
