/*
 * Callbacks that AssignWorkPresenter uses to report load and submit results; the loading and error
 * hooks default to no-ops, so implementers may leave them out.
 */
package com.example.open_teach.regiontraining.assignwork

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView

interface IAssignWorkView :BaseMvpView{
    fun dataLoadSuccess(info: HttpExciseTestPageBean.Data , list: List<QuestionListBean>)
    override fun hideLoding() {}
    override fun showLoding(msg: String?) {}
    fun showNoPagerInfoMsg()
    override fun showerr(err: String?) {}
    fun submitSuccess(score:String)
}
