/*
 * Wraps two account requests so callers get results through MyCallBack instead of subscribing to
 * the Observables themselves.
 */
package com.example.open_teach.account.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.account.api.IAccountRequest
import com.example.open_teach.account.bean.FeedbackBean
import com.example.open_teach.main.bean.TeacherInfoBean

/**
新增意见和获取个人信息
 */
class FeedBackModel : BaseMvpModel<IAccountRequest>() {
    fun getuserinfo(myCallBack: MyCallBack<TeacherInfoBean>) {
        getDateByFunction(myCallBack) { iRequest.getuserInfo() }
    }

    fun commitFeedback(ideaContent: String, myCallBack: MyCallBack<FeedbackBean>) {
        // The url form field is always sent as an empty string; only ideaContent comes from the
        // caller.
        getDateByFunction(myCallBack) { iRequest.commitFeedback(ideaContent, "") }
    }
}
