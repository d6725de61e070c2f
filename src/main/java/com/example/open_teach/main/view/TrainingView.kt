/*
 * Callbacks for a paged training list and its pages. The error and loading hooks take non-null
 * messages and default to no-ops.
 */
package com.example.open_teach.main.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.main.bean.HomeWorkListBean

interface TrainingView : BaseMvpView {
    fun showFirstPageDate(list: HomeWorkListBean)
    fun showSecondPageDate(data: HomeWorkListBean)
    fun showPage(pages: MutableList<Any>)
    override fun showerr(err: String){}
    override fun showLoding(msg: String){}
    override fun hideLoding(){}
}
