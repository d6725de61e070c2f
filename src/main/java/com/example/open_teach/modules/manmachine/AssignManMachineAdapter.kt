/*
 * Binds each paper to a row that shows its name. A tap on the row hands that paper to the lambda
 * the activity supplies.
 */
package com.example.open_teach.modules.manmachine

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.PaperListBean

class AssignManMachineAdapter(private val onItemClick: (PaperListBean.Paper) -> Unit) :
    BaseQuickAdapter<PaperListBean.Paper, AssignManMachineAdapter.ItemViewHolder>
        (R.layout.item_assign_man_manchine) {


    override fun convert(holder: ItemViewHolder, item: PaperListBean.Paper) {
        holder.getView<TextView>(R.id.tv_item_paper_name).text = item.name
        // The listener is set again on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {}

}
