/*
 * Declares the view a presenter notifies when a training notice's class list loads. The loading
 * and error hooks are empty defaults.
 */
package com.example.open_teach.regiontraining.activity.notice

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.TrainingNoticeDetailInfo

interface IRegionReviewEngryView:BaseMvpView {
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }
    fun classesListLoadSuccess(info: TrainingNoticeDetailInfo?)
}
