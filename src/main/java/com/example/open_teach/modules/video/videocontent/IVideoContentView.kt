package com.example.open_teach.modules.video.videocontent

import com.example.common.core.BaseMvpView

/**
 * MVP view contract for the video content screen, with no-op error and loading callbacks.
 */
interface IVideoContentView: BaseMvpView {
    override fun showerr(err: String) {}
    override fun hideLoding() {}
    override fun showLoding(msg: String) {}
}
