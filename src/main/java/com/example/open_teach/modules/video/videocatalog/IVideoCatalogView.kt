/*
 * View contract the catalog presenter reports to. It receives the wrapped unit list, and the
 * loading and error callbacks default to doing nothing.
 */
package com.example.open_teach.modules.video.videocatalog

import com.example.common.core.BaseMvpView
import com.example.open_teach.modules.bean.VideoUnitItemWrapper

interface IVideoCatalogView : BaseMvpView {
    /**
     * 数据加载成功
     */
    fun catalogListLoadSuccess(list: List<VideoUnitItemWrapper>)

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }
}
