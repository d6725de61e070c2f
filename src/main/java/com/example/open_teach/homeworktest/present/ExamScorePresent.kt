/*
 * Requests the exercise result for a classificationFourId and a number through ExamScoreModel, and
 * tells the view to show it.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.ExciseResultBean
import com.example.open_teach.homeworktest.model.ExamScoreModel
import com.example.open_teach.homeworktest.view.ExamScoreView

/**
 * 操作答案的最后提交练习的成绩获取
 */
class ExamScorePresent : BaseMvpPresenter<ExamScoreView>() {
    private val examScoreModel = ExamScoreModel()

    fun getExamList(){}

    fun getExamScore(classificationFourId: String, number: String) {
        // Both arguments are forwarded unchanged to getExciseResult.
        examScoreModel.getExciseResult(classificationFourId, number,object: MyCallBack<ExciseResultBean>() {
            override fun success(data: ExciseResultBean?) {
                //返回结果
                if(data != null && data.code == 200){
                    mvpView?.showresult()
                }
            }
            override fun fail(e: ApiException) {
                TODO("Not yet implemented")
            }
        })
    }
}
