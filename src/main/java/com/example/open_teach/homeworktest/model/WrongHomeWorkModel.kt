/*
 * Wraps two wrong-question endpoints of IMainRequest. Each method passes its callback, plus a
 * lambda that calls the matching API method, to getDateByFunction, so the caller gets results only
 * through MyCallBack.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.WrongHomeWorkBean
import com.example.open_teach.main.api.IMainRequest

class WrongHomeWorkModel : BaseMvpModel<IMainRequest>(){
    fun wrongQuestionPage(
        classesId: String,
        assignType: String,
        errorRate: String,
        timeType: String,
        myCallBack: MyCallBack<WrongHomeWorkBean>
    ) {
        // All four filter strings are forwarded unchanged and in this order.
        getDateByFunction(myCallBack){ api -> api.wrongQuestionPage(classesId, assignType, errorRate, timeType)}
    }

    fun deleteWrongQuestion(
        classesId: String,
        myCallBack: MyCallBack<ResultBean>
    ) {
        getDateByFunction(myCallBack){ api -> api.deleteWrongQuestion(classesId)}
    }

}
