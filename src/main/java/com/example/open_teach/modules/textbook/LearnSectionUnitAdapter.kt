/*
 * Single-select list of units that reuses the book row layout but only recolors the text, with no
 * background change and no click callback. The fragment reads the choice from the selected flags
 * when the user confirms.
 */
package com.example.open_teach.modules.textbook

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean

class LearnSectionUnitAdapter : BaseQuickAdapter<GradeListBean.Data, LearnSectionUnitAdapter.ItemViewHolder>(
    R.layout.item_learn_section_book) {

    override fun convert(holder: ItemViewHolder, item: GradeListBean.Data) {
        holder.getView<TextView>(R.id.tv_learn_book_name).text = item.name
        if (item.selected) {
            holder.getView<TextView>(R.id.tv_learn_book_name).setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))

        } else {
            holder.getView<TextView>(R.id.tv_learn_book_name).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        }
        holder.itemView.setOnClickListener {
            refreshUI(holder.adapterPosition)
        }
    }

    /**
     * Marks only the tapped position as selected, e.g. four rows and position 2 give false, false,
     * true, false, then redraws every row.
     */
    private fun refreshUI(position: Int){
        data.forEachIndexed { index, unit ->
            unit.selected = index == position
        }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)
}
