/*
 * Supplies the pages of a ViewPager2 from a SparseArray filled in the constructor. Page 0 is a
 * video download page and page 1 a textbook download page. createFragment returns the instance
 * stored for that position.
 */
package com.example.open_teach.downloadcenter.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.common.core.BaseFragment
import com.example.open_teach.downloadcenter.fragment.DownLoadTeacherFragment
import com.example.open_teach.downloadcenter.fragment.DownLoadVideoFragment
import com.example.open_teach.video.fragment.VideoContentFragment

/**
 * 下载中心-视频&教材 Adapter
 */
class DownLoadCenterAdapter : FragmentStateAdapter {

    companion object{
        const val PAGE_DOWN_LOAD_VIDEO = 0
        const val PAGE_DOWN_LOAD_TEACHER = 1
    }

    private val fragments = SparseArray<BaseFragment>()

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        fragments.put(PAGE_DOWN_LOAD_VIDEO, DownLoadVideoFragment())
        fragments.put(PAGE_DOWN_LOAD_TEACHER, DownLoadTeacherFragment())
    }

    /**
     * Runs the primary constructor first, so both pages already exist. Type 0 then replaces page 0
     * with a VideoContentFragment, and any other type keeps the default pair.
     */
    constructor(fragmentActivity: FragmentActivity, type: Int) : this(fragmentActivity) {
        if (type == 0) {
            fragments.put(PAGE_DOWN_LOAD_VIDEO, VideoContentFragment())
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size()
    }
}
