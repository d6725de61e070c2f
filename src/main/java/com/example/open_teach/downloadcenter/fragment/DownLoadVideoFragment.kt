/*
 * Video download page that only supplies its page name and the fragment_down_load_video layout;
 * initView and initListener are left empty.
 */
package com.example.open_teach.downloadcenter.fragment

import android.view.View
import com.example.common.core.BaseFragment
import com.example.open_teach.R

//下载界面
class DownLoadVideoFragment : BaseFragment() {

    private val pageName = "下载视频界面"

    override fun getPageName(): String = pageName

    override fun getLayoutId(): Int = R.layout.fragment_down_load_video

    override fun initView(view: View) {

    }

    override fun initListener() {

    }
}
