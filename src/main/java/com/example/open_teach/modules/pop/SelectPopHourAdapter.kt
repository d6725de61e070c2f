/*
 * Binds PopItemInfo entries to rows that show a name and a check icon, both following isSelected.
 * A tap on a row passes that row's item to onItemSelected.
 */
package com.example.open_teach.modules.pop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.PopItemInfo

class SelectPopHourAdapter(
    layoutId: Int,
    list: MutableList<PopItemInfo>,
    private val onItemSelected: (PopItemInfo) -> Unit = {}
) : BaseQuickAdapter<PopItemInfo, SelectPopHourAdapter.ItemViewHolder>(layoutId, list) {

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)

    override fun convert(holder: ItemViewHolder, item: PopItemInfo) {
        holder.getView<TextView>(R.id.tv_pop_hour_name).text = item.name
        /**
         * Each branch sets both the icon and the text colour, so a recycled row never keeps the
         * other state's look, such as a checked icon on an unselected item.
         */
        if (item.isSelected) {
            holder.getView<ImageView>(R.id.tv_selected)
                .setImageResource(R.mipmap.ic_icon_work_checked)
            holder.getView<TextView>(R.id.tv_pop_hour_name)
                .setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))
        } else {
            holder.getView<ImageView>(R.id.tv_selected)
                .setImageResource(R.mipmap.ic_icon_work_no_checked)
            holder.getView<TextView>(R.id.tv_pop_hour_name)
                .setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        }

        /**
         * The listener is set again on every bind, so it refers to the item now shown in the row,
         * not an earlier one.
         */
        holder.itemView.setOnClickListener {
            onItemSelected.invoke(item)
        }
    }
}
