/*
 * Single-select list of text books: the selected row shows highlight text on white, and the others
 * show default text on a tinted background. A tap moves the selection and redraws the rows, then
 * hands the tapped item to the constructor callback.
 */
package com.example.open_teach.modules.textbook

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean

class LearnSectionBookAdapter(private val onItemClick: (GradeListBean.Data) -> Unit) :
    BaseQuickAdapter<GradeListBean.Data, LearnSectionBookAdapter.ItemViewHolder>(R.layout.item_learn_section_book) {

    override fun convert(holder: ItemViewHolder, item: GradeListBean.Data) {
        holder.getView<TextView>(R.id.tv_learn_book_name).text = item.name
        if (item.selected) {
            holder.getView<TextView>(R.id.tv_learn_book_name).setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.getView<TextView>(R.id.tv_learn_book_name).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F4F4FE))
        }
        holder.itemView.setOnClickListener {
            refreshUI(holder.adapterPosition)
            onItemClick.invoke(item)
        }
    }

    /**
     * Sets selected only at position, e.g. three rows and position 1 give false, true, false;
     * position -1, which an unbound holder reports, clears all rows. notifyDataSetChanged rebinds
     * every row so the colors follow the flags.
     */
    private fun refreshUI(position: Int){
        data.forEachIndexed { index, unit ->
            unit.selected = index == position
        }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)

}
