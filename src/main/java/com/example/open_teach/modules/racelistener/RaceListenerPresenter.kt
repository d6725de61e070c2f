/*
 * Loads a paper list through ExerciseModel for the given id and gives the view one unchecked
 * ListenItemWrapper per record, in record order. A null result or null records gives an empty
 * list, and a failed call also sends an empty list, so loadSuccess is the only view callback made.
 */
package com.example.open_teach.modules.racelistener

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.ListenItemWrapper
import com.example.open_teach.bean.Record
import com.example.open_teach.regiontraining.model.ExerciseModel

class RaceListenerPresenter :BaseMvpPresenter<IRaceListenerView>(){

    private var exerciseModel = ExerciseModel()

    fun loadListDetailByFlag(id:Int){
        loadPaperListDetail(id)
    }

    private fun loadPaperListDetail(id:Int){
        exerciseModel.loadPaperListenerListInfo(id,object : MyCallBack<Record>() {
            override fun success(data: Record?) {
               val list = (data?.records?: arrayListOf()).run {
                   val tempList = arrayListOf<ListenItemWrapper>()
                   forEach {
                       val wrapper = ListenItemWrapper(false, item = it)
                       tempList.add(wrapper)
                   }
               tempList }
                mvpView?.loadSuccess(list)
            }

            override fun fail(e: ApiException) {
                // The error is dropped; the view sees the same empty result as a load with no
                // records.
                mvpView?.loadSuccess(arrayListOf())
            }
        })
    }
}
