/*
 * Asks AnswerInfoModel for the answer record of one id and, when the response code is 200, shows
 * its data list on the view.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.AnsInfoBean
import com.example.open_teach.homeworktest.model.AnswerInfoModel
import com.example.open_teach.homeworktest.view.AnswerInfoView

/**
 * 操作答案的部分
 */
class AnswerInfoPresent : BaseMvpPresenter<AnswerInfoView>() {
    private val answerInfoModel = AnswerInfoModel()

    fun homeWorkRecord(id: String){
        answerInfoModel.ansQuestion(id,object:MyCallBack<AnsInfoBean>() {
            override fun success(data: AnsInfoBean?) {
                //返回答案
                if(data != null && data.code == 200){
                    mvpView?.showList(data.data)
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }
}
