/*
 * Fetches a paper by id through the model and turns the reply into one view callback. A null body,
 * a code other than 200, or a call to fail() all lead to showNoPagerInfoMsg; otherwise the paper
 * data and its questions go to dataLoadSuccess.
 */
package com.example.open_teach.regiontraining.assginarea

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.HomeWorkKeyWordModel

import java.util.ArrayList

class AssignAreaPresenter : BaseMvpPresenter<IAssignAreaView>() {

    private var model = HomeWorkKeyWordModel()

    fun loadAreaPagerInfo(id: String) {
        model.getAreaPagerInfo(id,object : MyCallBack<HttpExciseTestPageBean>(){
            override fun success(data: HttpExciseTestPageBean?) {
                // getMvpView()?. drops each callback if no view is attached.
                if (data ==null){
                    getMvpView()?.showNoPagerInfoMsg()
                    return
                }
                if (data.code !=200){
                    getMvpView()?.showNoPagerInfoMsg()
                    return
                }
                val dataSucc = data.data
                val listData = ArrayList<QuestionListBean>()
                // A null datums becomes an empty list, so the view still receives a list and shows
                // its empty state.
                listData.addAll(dataSucc.datums ?: ArrayList())
                getMvpView()?.dataLoadSuccess(dataSucc,listData)
            }

            override fun fail(e: ApiException) {
                getMvpView()?.showNoPagerInfoMsg()
            }
        })
    }
}
