/*
 * Binds PopItemInfo entries to the rows of a BaseQuickAdapter list. Each row shows the item's
 * name, coloured by its isSelected flag, and a tap on a row passes the item to onItemSelected.
 */
package com.example.open_teach.modules.pop

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.PopItemInfo

class SelectPopAdapter(
    layoutId: Int,
    list: MutableList<PopItemInfo>,
    private val onItemSelected: (PopItemInfo) -> Unit = {}
) : BaseQuickAdapter<PopItemInfo, SelectPopAdapter.ItemViewHolder>(layoutId, list) {

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)

    override fun convert(holder: ItemViewHolder, item: PopItemInfo) {
        holder.getView<TextView>(R.id.tv_pop_name).text = item.name

        /**
         * Selected items use color_44A6FF and others use _666666; both branches set a colour so
         * that a recycled row never keeps its old one.
         */
        holder.getView<TextView>(R.id.tv_pop_name).setTextColor(
            if (item.isSelected) {
                ContextCompat.getColor(
                    context,
                    R.color.color_44A6FF
                )

            } else {
                ContextCompat.getColor(
                    context,
                    R.color._666666
                )

            }
        )
        /**
         * The adapter never changes isSelected itself; the caller must update the item and refresh
         * the list.
         */
        holder.itemView.setOnClickListener {
            onItemSelected.invoke(item)
        }
    }
}
