/*
 * Presenter that builds the download center's tab list and hands it to the attached
 * DownLoadCenterView.
 */
package com.example.open_teach.downloadcenter.present

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.model.SettingModel
import com.example.open_teach.downloadcenter.view.DownLoadCenterView
import com.example.open_teach.video.bean.VideoListIndicatorBean

class DownLoadCenterPresent : BaseMvpPresenter<DownLoadCenterView>() {

    private val settingmodel = SettingModel()

    fun getNavData() {
        val tabs = ArrayList<VideoListIndicatorBean>()
        tabs.add(VideoListIndicatorBean("视频", 1))
        tabs.add(VideoListIndicatorBean("教材", 1))
        // Skipped when no view is attached; the tab order, video then textbook, matches the
        // adapter's page constants.
        mvpView?.showSelectTab(tabs)
    }
}
