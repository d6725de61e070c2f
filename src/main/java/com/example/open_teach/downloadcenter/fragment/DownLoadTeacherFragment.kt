/*
 * Textbook download page that only supplies a page name and the fragment_down_load_teacher layout;
 * its view and listener hooks do nothing.
 */
package com.example.open_teach.downloadcenter.fragment

import android.view.View
import com.example.common.core.BaseFragment
import com.example.open_teach.R

/**
 * 下载教材界面
 */
class DownLoadTeacherFragment: BaseFragment() {

    private val pageName = "视频评论列表"

    override fun getPageName(): String = pageName

    override fun getLayoutId(): Int = R.layout.fragment_down_load_teacher

    override fun initView(view: View) {
    }

    override fun initListener() {
    }
}
