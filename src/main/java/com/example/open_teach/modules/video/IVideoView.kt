/*
 * Video view contract whose loading and error hooks default to doing nothing.
 */
package com.example.open_teach.modules.video

import com.example.common.core.BaseMvpView

interface IVideoView:BaseMvpView {
    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }

    override fun hideLoding() {

    }
}
