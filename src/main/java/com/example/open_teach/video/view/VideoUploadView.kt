/*
 * Declares what an upload presenter can push to its screen: a type list, a message and a user icon
 * string, with loading and error hooks as no-ops.
 */
package com.example.open_teach.video.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.video.bean.VideoAllTypeBean

interface VideoUploadView : BaseMvpView {
    override fun hideLoding() {}
    override fun showLoding(msg: String?) {}
    override fun showerr(err: String?) {}
    fun showTypeList(data: VideoAllTypeBean.Data)
    fun showMsg(msg: String)
    fun showuserico(data: String)
}
