/*
 * Loads a region paper's analysis and reports to IScoreAnalyView: a non-null response with code
 * 200 yields the data and its question list, while a null response, any other code or a request
 * failure all end in showNoPagerInfoMsg.
 */
package com.example.open_teach.regiontraining.scoreanaly

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.HomeWorkKeyWordModel

class ScoreAnalyPresenter : BaseMvpPresenter<IScoreAnalyView>() {

    private var model : HomeWorkKeyWordModel = HomeWorkKeyWordModel()


    /**
     * 加载试卷分析信息
     * @param paperId 试卷id
     */
    fun loadAreaPagerInfo(paperId : String,fourId : Int){
        // fourId is sent as a string, with a fixed "1" as the second argument.
        model.getTestAnalysis(fourId.toString(),"1",paperId,object : MyCallBack<HttpExciseTestPageBean?>(){
            override fun success(data: HttpExciseTestPageBean?) {
                if(null == data){
                    getMvpView()?.showNoPagerInfoMsg()
                } else {
                    if(data.code != 200 ){
                        getMvpView()?.showNoPagerInfoMsg()
                    } else {
                        val info = data.data
                        val accList : MutableList<QuestionListBean> = arrayListOf()
                        // Null datums become an empty list, so the view still receives a list and
                        // hides its bottom bar.
                        accList.addAll(info.datums?: arrayListOf())

                        getMvpView()?.dataLoadSuccess(info,accList)
                    }
                }

            }

            override fun fail(e: ApiException) {
                getMvpView()?.showNoPagerInfoMsg()

            }
        })
    }

}
