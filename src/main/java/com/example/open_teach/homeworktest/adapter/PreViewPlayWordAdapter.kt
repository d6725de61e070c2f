/*
 * Builds one page per TeachTestTypeBean. Each page holds a vertical RecyclerView backed by a fresh
 * TestWordAdapter over the bean's selectQuestion list. The new adapter is stored back on the bean,
 * so setstatetodefault can later reach a page's inner adapter by position and reset it.
 */
package com.example.open_teach.homeworktest.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean

class PreViewPlayWordAdapter(val layoutres: Int) : BaseQuickAdapter<TeachTestTypeBean, BaseViewHolder>(layoutres) {


    /**
     * Does nothing while the list is empty or when the bean at that position holds no adapter yet.
     */
    fun setstatetodefault(position: Int) {
        if (data.isNotEmpty()) {
            data[position].testadapter?.let {
                (it as TestWordAdapter).setalltodefault()
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: TeachTestTypeBean) {
        val tv = holder.getView<RecyclerView>(R.id.preview_page)
        // A new layout manager and adapter are set on every bind, so rebinding replaces the page's
        // inner list state.
        tv.layoutManager = LinearLayoutManager(context)
        when (item.itemType) {
            1 -> {//单词
                val testWordAdapter = TestWordAdapter()
                testWordAdapter.setList(item.selectQuestion)
                tv.adapter = testWordAdapter
                item.testadapter = testWordAdapter
            }
            2 -> {//句子
                val testWordAdapter = TestWordAdapter()
                testWordAdapter.setList(item.selectQuestion)
                tv.adapter = testWordAdapter
                item.testadapter = testWordAdapter
            }

            // A text page gets an adapter only when selectQuestion is non-null; otherwise its
            // RecyclerView keeps whatever adapter it already had.
            3 -> {//文本
                if (item.selectQuestion != null) {
                    val testWordAdapter = TestWordAdapter()
                    testWordAdapter.setList(item.selectQuestion)
                    tv.adapter = testWordAdapter
                    item.testadapter = testWordAdapter
                }
            }
        }


    }
}
