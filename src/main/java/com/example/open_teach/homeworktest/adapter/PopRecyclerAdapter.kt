/*
 * Shows each TestQuestionFour's option text in a row and passes the tapped item to the
 * constructor's callback, keeping no selection state itself.
 */
package com.example.open_teach.homeworktest.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.open_teach.R

class PopRecyclerAdapter(private val onItemClick: (TestQuestionFour) -> Unit) :
        BaseQuickAdapter<TestQuestionFour, PopRecyclerAdapter.ItemViewHolder>(R.layout.item_pop_recycler) {

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)

    override fun convert(holder: ItemViewHolder, item: TestQuestionFour) {
        holder.getView<TextView>(R.id.tv_pop_options).text = item.option
        /**
         * Set on every bind, so a recycled row reports the item it now shows.
         */
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }
}
