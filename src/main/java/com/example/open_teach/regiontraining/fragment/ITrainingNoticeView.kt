/*
 * Defines the view side of the training-notice screen, covering status and class popups, a
 * no-class message and list delivery. It gives empty default bodies for showerr, showLoding and
 * hideLoding, so implementers need not override them.
 */
package com.example.open_teach.regiontraining.fragment

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.TrainingNoticeInfo
import com.example.open_teach.login.bean.PopItemInfo

interface ITrainingNoticeView : BaseMvpView {

    fun showSelectStatusPop(data: MutableList<PopItemInfo>)

    fun showNoClassMsg()

    fun showSelectClassPop(data: MutableList<PopItemInfo>)

    fun notifyListLoadSuccess(data: MutableList<TrainingNoticeInfo>)
    override fun showerr(err: String) {
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }
}
