/*
 * Renders each question-type group as a nested vertical list inside the row. Types 1 and 2 show
 * selectQuestion through SelectHomeWorkAdapter, and type 3 shows selectBigQuestion through
 * SelectTextAdapter.
 */
package com.example.open_teach.homeworktest.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean

class WrongWordAdapter(val layoutres: Int) : BaseQuickAdapter<TeachTestTypeBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: TeachTestTypeBean) {
        val previewPage = holder.getView<RecyclerView>(R.id.preview_page)
        // Each bind creates a new layout manager, and for types 1 to 3 a new adapter, so a
        // recycled row is reconfigured for the current item.
        previewPage.layoutManager = LinearLayoutManager(context)
        // Any other itemType attaches no new adapter, so a recycled row keeps whatever adapter it
        // already had.
        when (item.itemType) {
            1 -> {
                val selectHomeWorkAdapter = SelectHomeWorkAdapter(R.layout.item_pre_homework)
                selectHomeWorkAdapter.setNewInstance(item.selectQuestion)
                previewPage.adapter = selectHomeWorkAdapter
            }
            2 -> {
                val selectHomeWorkAdapter = SelectHomeWorkAdapter(R.layout.item_pre_homework)
                selectHomeWorkAdapter.setNewInstance(item.selectQuestion)
                previewPage.adapter = selectHomeWorkAdapter
            }
            3 -> {
                val selectHomeWorkAdapter = SelectTextAdapter(R.layout.item_preview_text)
                selectHomeWorkAdapter.setNewInstance(item.selectBigQuestion)
                previewPage.adapter = selectHomeWorkAdapter
            }
        }
    }
}
