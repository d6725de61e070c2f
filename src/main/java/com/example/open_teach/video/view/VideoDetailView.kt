/*
 * Declares what a video-detail presenter can push to its screen: video info, the video list,
 * indicator tabs, comments, the KeShi list and messages.
 */
package com.example.open_teach.video.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.bean.VideoListIndicatorBean

interface VideoDetailView : BaseMvpView {

    /**
     * These empty bodies let implementers skip loading and error handling unless they need it.
     */
    override fun hideLoding() {}
    override fun showLoding(msg: String?) {}
    override fun showerr(err: String?) {}

    fun showVideoInfo(data: VideoDetailBean.Data)
    fun showVideoList(data: VideoDetailListBean.Data)
    fun shownavicatorlist(mutableList: MutableList<VideoListIndicatorBean>)
    fun showVideoComment(data: VideoCommentBean.Data)

    fun showKeShi(data: VideoDetailListBean.Data)
    fun showMsg(msg: String)

}
