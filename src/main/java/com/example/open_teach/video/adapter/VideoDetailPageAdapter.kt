package com.example.open_teach.video.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.common.core.BaseFragment
import com.example.open_teach.video.fragment.VideoCommentFragment
import com.example.open_teach.video.fragment.VideoContentFragment
import com.example.open_teach.video.fragment.VideoIntroFragment
import com.example.open_teach.video.fragment.VideoMenuFragment
import com.example.open_teach.video.fragment.VideoUnitFragment

/**
 * 视频详情  Tabpage  adapter 单元  简介 目录 评论
 */
class VideoDetailPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
     /**
      * Fragments are built once and keyed by page position, so keys must run 0 to size-1 with no
      * gaps.
      */
     private val fragments = SparseArray<BaseFragment>()


    /*
     * @param  type  0 简介 目录 评论，其他 单元 简介 内容
     */
    constructor(fragmentActivity: FragmentActivity, type:Int) : this(fragmentActivity) {
        // Type 0 gives three pages, intro, menu and comments, keyed by raw indices instead of the
        // PAGE_ constants.
        if (type ==0){
            fragments.put(0, VideoIntroFragment())
            fragments.put(1, VideoMenuFragment())
            fragments.put(2, VideoCommentFragment())
        }else{
            fragments.put(PAGE_UNIT, VideoUnitFragment())
            fragments.put(PAGE_INTRO, VideoIntroFragment())
            // The PAGE_MENU slot holds VideoContentFragment, not VideoMenuFragment.
            fragments.put(PAGE_MENU, VideoContentFragment())
        }
    }

    /**
     * Returns the same instance each time, so a page that is recreated reuses the fragment object
     * already built.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size()
    }

    companion object {
        const val PAGE_UNIT: Int = 0
        const val PAGE_INTRO: Int = 1


        const val PAGE_MENU: Int = 2

        /**
         * No fragment is put under this key: type 0 keeps its comment page at index 2.
         */
        const val PAGE_COMMENT: Int = 3
    }
}
