/*
 * Fetches the paper answer records through ExerciseModel and forwards them to the attached view,
 * if there is one.
 */
package com.example.open_teach.modules.paperanswer

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.Record
import com.example.open_teach.regiontraining.model.ExerciseModel

class PaperAnswerPresenter : BaseMvpPresenter<IPaperAnswerView>() {
    private var exerciseModel = ExerciseModel()

    fun loadPaperAnswerListInfo() {
        exerciseModel.loadPaperAnswerListInfo(object : MyCallBack<Record>() {
            override fun success(data: Record?) {
                // A null response becomes an empty list.
                val list = data?.records ?: arrayListOf()
                mvpView?.paperAnswerLoadSuccess(list)
            }

            override fun fail(e: ApiException) {
                // A failure is delivered as an empty list, so the view shows its empty state
                // instead of an error.
                mvpView?.paperAnswerLoadSuccess(arrayListOf())
            }
        })
    }
}
