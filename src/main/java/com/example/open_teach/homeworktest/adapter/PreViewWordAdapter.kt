/*
 * Binds each TeachTestTypeBean row by giving its inner RecyclerView a vertical LinearLayoutManager
 * and, for itemType 1, 2 or 3, a new PreViewHomeWorkAdapter filled with that row's selectQuestion
 * list.
 */
package com.example.open_teach.homeworktest.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean

class PreViewWordAdapter(val layoutres: Int) :
    BaseQuickAdapter<TeachTestTypeBean, BaseViewHolder>(layoutres) {

    override fun convert(holder: BaseViewHolder, item: TeachTestTypeBean) {
        val recyclerView = holder.getView<RecyclerView>(R.id.preview_page)
        // A new layout manager, and in the branches below a new adapter, is set on every bind, so
        // a recycled holder gets the list of the row it now shows.
        recyclerView.layoutManager = LinearLayoutManager(context)
        // All three known types build the same nested adapter; any other itemType sets no adapter,
        // so the inner list keeps whatever adapter the recycled holder already had.
        when (item.itemType) {
            1 -> {
                val adapter = PreViewHomeWorkAdapter(R.layout.item_pre_homework)
                adapter.setNewInstance(item.selectQuestion)
                recyclerView.adapter = adapter
            }
            2 -> {
                val adapter = PreViewHomeWorkAdapter(R.layout.item_pre_homework)
                adapter.setNewInstance(item.selectQuestion)
                recyclerView.adapter = adapter
            }
            3 -> {
                val adapter = PreViewHomeWorkAdapter(R.layout.item_pre_homework)
                adapter.setNewInstance(item.selectQuestion)
                recyclerView.adapter = adapter
            }
        }
    }
}
