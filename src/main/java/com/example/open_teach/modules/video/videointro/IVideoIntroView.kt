package com.example.open_teach.modules.video.videointro

import com.example.common.core.BaseMvpView
import com.example.open_teach.video.bean.VideoDetailBean

/**
 * View contract for the intro screen. Error and loading callbacks are no-ops, and the loaded
 * detail arrives through videoIntroLoadSuccess and may be null.
 */
interface IVideoIntroView: BaseMvpView {
    override fun showerr(err: String) {}
    override fun hideLoding() {}
    override fun showLoding(msg: String) {}
    fun videoIntroLoadSuccess(info : VideoDetailBean.Data?)
}
