/*
 * Callbacks the presenter uses to report a load; the base loading and error hooks get empty bodies
 * here, so implementers need not override them.
 */
package com.example.open_teach.regiontraining.assginarea

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView

interface IAssignAreaView : BaseMvpView {
    fun showNoPagerInfoMsg()
    fun dataLoadSuccess(info: HttpExciseTestPageBean.Data, list: List<QuestionListBean>)

    override fun hideLoding() {
    }

    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }
}
