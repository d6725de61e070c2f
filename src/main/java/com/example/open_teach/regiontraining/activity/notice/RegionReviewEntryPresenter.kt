/*
 * Requests the detail of a regional training notice by id through CompleteModel and passes it to
 * the attached view. A failed request calls the same view method with null, so that method must
 * handle a null argument. Nothing is delivered if no view is attached.
 */
package com.example.open_teach.regiontraining.activity.notice

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.TrainingNoticeDetailInfo
import com.example.open_teach.login.model.CompleteModel

class RegionReviewEntryPresenter : BaseMvpPresenter<IRegionReviewEngryView>() {
    private val mModel = CompleteModel()

    fun loaRegionReViewListInfo(id: String) {

        mModel.getAreaNotifyDetail(id, object :MyCallBack<TrainingNoticeDetailInfo>(){
            override fun success(data: TrainingNoticeDetailInfo?) {
                mvpView?.classesListLoadSuccess(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.classesListLoadSuccess(null)
            }

        })
    }

}
