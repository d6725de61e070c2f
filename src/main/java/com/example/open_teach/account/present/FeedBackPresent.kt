/*
 * Presenter that submits one string through FeedBackModel and, when the reply carries code 200,
 * shows the server's own msg on the feedback view.
 */
package com.example.open_teach.account.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.bean.FeedbackBean
import com.example.open_teach.account.model.FeedBackModel
import com.example.open_teach.account.view.FeedbackView

class FeedBackPresent : BaseMvpPresenter<FeedbackView>() {
    private var settingmodel = FeedBackModel()
    /**
     * The string goes unchanged to commitFeedback; a null response or any code other than 200
     * leaves the view untouched.
     */
    fun commitFeedback(newMobile: String) {
        settingmodel.commitFeedback(newMobile,object :MyCallBack<FeedbackBean>(){
            override fun fail(e: ApiException) {
            }

            override fun success(data: FeedbackBean?) {
                data?.let {
                    if(data.code==200){
                        mvpView?.showMsg(data.msg)
                    }
                }

            }

        })
    }
}
