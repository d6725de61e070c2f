/*
 * Single-select unit list on its own row layout: the selected row's name gets the highlight color,
 * and the others get the default. A tap first moves the selection and redraws, then forwards the
 * tapped item to the constructor callback, so the callback sees the flags already updated.
 */
package com.example.open_teach.modules.textbook

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean

class LearnUnitAdapter(private val onItemClick: (GradeListBean.Data) -> Unit) :
    BaseQuickAdapter<GradeListBean.Data, LearnUnitAdapter.ItemViewHolder
    >(R.layout.item_learn_section_unit) {

    override fun convert(holder: ItemViewHolder, item: GradeListBean.Data) {
        holder.getView<TextView>(R.id.tv_unit_name).text = item.name
        if (item.selected) {
            holder.getView<TextView>(R.id.tv_unit_name).setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))

        } else {
            holder.getView<TextView>(R.id.tv_unit_name).setTextColor(ContextCompat.getColor(context, R.color.color_333333))

        }
        holder.itemView.setOnClickListener {
            refreshUI(holder.adapterPosition)
            onItemClick.invoke(item)
        }
    }

    // Position -1, which a holder reports once it is no longer bound, matches no index and clears
    // every selection.
    private fun refreshUI(position: Int){
        data.forEachIndexed { index, unit ->
            unit.selected = index == position
        }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)
}
