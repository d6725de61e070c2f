/*
 * View contract for the course list: one required list callback, with the loading and error hooks
 * left as no-ops.
 */
package com.example.open_teach.modules.coursebuy

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.CourseBuyItemInfo

interface ICourseBuyView : BaseMvpView {

    fun courseListLoadSuccess(list: List<CourseBuyItemInfo>)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
