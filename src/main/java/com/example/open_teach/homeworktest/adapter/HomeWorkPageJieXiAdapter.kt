/*
 * Shows each HomeWorkSmallTransBean page as a nested vertical RecyclerView backed by a new
 * TestWordAdapter. That adapter receives this adapter's isJieXi flag and lifecycleOwner and is
 * stored back on the item, where setstatetodefault later finds it to reset the page. Set isJieXi
 * and lifecycleOwner before items are bound, because each bind copies their current values.
 */
package com.example.open_teach.homeworktest.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkSmallTransBean

class HomeWorkPageJieXiAdapter(val layoutres: Int,) :
    BaseQuickAdapter<HomeWorkSmallTransBean, BaseViewHolder>(layoutres, null) {
    var lifecycleOwner: LifecycleOwner? = null

    var isJieXi = false

    fun setstatetodefault(position: Int){
        // An out-of-range position is ignored, and a page that has not been bound yet has a null
        // testadapter, so let skips it.
        if (data.size <= position){
            return
        }
        data[position].testadapter?.let {
            (it as TestWordAdapter).setalltodefault()
        }

    }


    override fun convert(holder: BaseViewHolder, item: HomeWorkSmallTransBean) {
        val preview_page = holder.getView<RecyclerView>(R.id.preview_page)
        preview_page.layoutManager = LinearLayoutManager(context)
        // Types 1 and 2 build the same adapter, and type 3 builds it only when data is non-null.
        // Any other type leaves preview_page with a layout manager but no adapter.
        when(item.type.toInt()){
            1 -> {
                val TestWordAdapter = TestWordAdapter()
                TestWordAdapter.isJieXi = isJieXi
                TestWordAdapter.lifecycleOwner = lifecycleOwner
                preview_page.adapter = TestWordAdapter
                // The ArrayList copy keeps this adapter's list separate from item.data.
                TestWordAdapter.setNewInstance(ArrayList(item.data))
                item.testadapter = TestWordAdapter
            }
            2 -> {
                val TestWordAdapter = TestWordAdapter()
                TestWordAdapter.isJieXi = isJieXi
                TestWordAdapter.lifecycleOwner = lifecycleOwner
                TestWordAdapter.setList(item.data)
                preview_page.adapter = TestWordAdapter
                item.testadapter = TestWordAdapter
            }
            3 -> {
                if (item.data != null){
                    val TestWordAdapter = TestWordAdapter()
                    TestWordAdapter.isJieXi = isJieXi
                    TestWordAdapter.lifecycleOwner = lifecycleOwner
                    TestWordAdapter.setList(item.data)
                    preview_page.adapter = TestWordAdapter
                    item.testadapter = TestWordAdapter
                }
            }
        }
    }


}
