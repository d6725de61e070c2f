/*
 * Supplies the two pages of a ViewPager2 for adding students: single add at position 0 and batch
 * add at position 1. Both fragments are created once in init and kept in a SparseArray keyed by
 * those constants. createFragment hands back the stored instance for a position rather than
 * building a new one, and getItemCount follows the map size, which is 2.
 */
package com.example.open_teach.myclass.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.common.core.BaseFragment
import com.example.open_teach.myclass.fragment.AddStudentFragment
import com.example.open_teach.myclass.fragment.MultiAddStudentFragment

/**
 *名称    加入班级页面适配器
 *
 */
class AddStudentPageAdapter (fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    companion object {
        const val PAGE_SING_ADD = 0 //单个加入
        const val PAGE_MUT_ADD = 1 //批量加入
    }

    /**
     * Keys must be the page constants, because createFragment looks a fragment up directly by its
     * adapter position.
     */
    private val fragments: SparseArray<BaseFragment> = SparseArray()
    var classId=0L
    init {
        fragments.put(PAGE_SING_ADD, AddStudentFragment())
        fragments.put(PAGE_MUT_ADD, MultiAddStudentFragment())
    }

    override fun createFragment(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getItemCount(): Int {
        // Any page added to init with the next key is counted automatically.
        return fragments.size()
    }
}
