/*
 * Sends a message that asks for homework answers for the given ids, going through
 * getDateByFunction with a ResultBean callback.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest

class AskForHomeModel : BaseMvpModel<IMainRequest>() {

    /**
     * 请求消息回答作业
     */
    fun askForHomeWork(ids: String, msg: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            // Both strings are passed unchanged, so any joining of several ids into one string
            // happens in the caller.
            it.askForHomeWork(
                ids,
                msg
            )
        }
    }
}
