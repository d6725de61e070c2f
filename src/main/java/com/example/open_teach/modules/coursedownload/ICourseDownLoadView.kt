/*
 * View contract for the download list: one required list callback, with the loading and error
 * hooks as no-ops.
 */
package com.example.open_teach.modules.coursedownload

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.CourseDownLoadInfo

interface ICourseDownLoadView : BaseMvpView {

    fun loadSuccess(list: List<CourseDownLoadInfo>)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
