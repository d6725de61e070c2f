/*
 * Callback contract through which the presenter delivers the download center's tab list.
 */
package com.example.open_teach.downloadcenter.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.video.bean.VideoListIndicatorBean

interface DownLoadCenterView : BaseMvpView {
    fun showSelectTab(mutableList: MutableList<VideoListIndicatorBean>)
}
