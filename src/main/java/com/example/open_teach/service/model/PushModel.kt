/*
 * Model that sends a push client id by handing the caller's callback and a request lambda on the
 * IMainRequest service to the inherited getDateByFunction.
 */
package com.example.open_teach.service.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest

class PushModel : BaseMvpModel<IMainRequest>() {


    /*
    * 学生 发送 推送Id 的方法
    *
    * */
    fun sendCidByStudent(cid: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { it.sendCidByTeacher(cid) }
    }
}
