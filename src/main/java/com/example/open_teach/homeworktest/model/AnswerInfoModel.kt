/*
 * Requests a student's homework answers by id, passing the callback and a lambda that calls
 * IMainRequest to getDateByFunction, which is inherited from BaseMvpModel.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.AnsInfoBean
import com.example.open_teach.main.api.IMainRequest

class AnswerInfoModel : BaseMvpModel<IMainRequest>() {

    /**
     * 学生作业答案
     */
    fun ansQuestion(id: String, myCallBack: MyCallBack<AnsInfoBean>) {
        // The lambda gets the IMainRequest instance and returns the ansQuestion call, and the
        // AnsInfoBean result goes to myCallBack.
        getDateByFunction(myCallBack) {
            it.ansQuestion(id)
        }
    }
}
