/*
 * Callbacks for a paged homework screen: the first and later pages of homework, page tabs,
 * deletion by id and a full refresh. The error and loading hooks default to no-ops.
 */
package com.example.open_teach.main.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.HomeWorkPageBean

interface HomeWorkView : BaseMvpView {

    fun showFirstPageDate(list: HomeWorkListBean?)
    fun showSecondPageDate(data: HomeWorkListBean)
    fun deleteHomeWorkSuccess(homeworkId: String)
    fun refreshAll()
    fun showpage(pages: MutableList<HomeWorkPageBean>)
    override fun showerr(err: String?){}
    override fun showLoding(msg: String?){}
    override fun hideLoding(){}
}
