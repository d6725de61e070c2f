/*
 * Fetches paper-listening categories through ExerciseModel and turns each PaperListenerInfo into a
 * CompetListenInfo for ICompetListenView. Both the success and the failure path end in
 * loadSuccess, so an attached view always receives a list.
 */
package com.example.open_teach.modules.paperlistener

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.CompetListenInfo
import com.example.open_teach.bean.PaperListenerInfo
import com.example.open_teach.regiontraining.model.ExerciseModel

class CompetListenPresenter : BaseMvpPresenter<ICompetListenView>() {

    private var exerciseModel = ExerciseModel()

    fun loadListInfoByFlag(){
        loadPaperListInfo()
    }

    private fun loadPaperListInfo(){

        exerciseModel.loadPaperListInfo(object : MyCallBack<Any>() {
            @Suppress("UNCHECKED_CAST")
            override fun success(data: Any?) {
                // A null payload becomes an empty list. Each entry keeps its typeId and typeName
                // and gets a learn count of 0; for example, typeId 5 with typeName "A" yields
                // CompetListenInfo(5, "A", 0).
                val dataList = mutableListOf<CompetListenInfo>()
                (data as MutableList<PaperListenerInfo>? ?: mutableListOf()).forEach {
                    dataList.add(CompetListenInfo(it.typeId,it.typeName,0))
                }
                // mvpView is null-checked, so a response that arrives after the view detaches is
                // dropped.
                mvpView?.loadSuccess(dataList)
            }

            override fun fail(e: ApiException) {
                // A failed request is reported as an empty list rather than an error, so the view
                // shows its empty state.
                mvpView?.loadSuccess(mutableListOf<CompetListenInfo>())
            }
        })
    }

}
