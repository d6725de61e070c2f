/*
 * Binds listening-paper rows and highlights the checked one with a colour and a visible icon.
 * refreshItem rebuilds every wrapper so that only the given position is checked, then redraws the
 * whole list. The row click handler calls refreshItem and then passes that row's item to the
 * activity's callback; the activity also calls refreshItem directly for next and previous.
 */
package com.example.open_teach.modules.racelistener

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.ListenItemInfo
import com.example.open_teach.bean.ListenItemWrapper
import kotlinx.android.synthetic.main.item_race_listener.view.*

class RaceListenerAdapter(
        private val mContext: Context,
    private val onItemClick:(ListenItemInfo)->Unit
) : BaseQuickAdapter<ListenItemWrapper, RaceListenerAdapter.ItemViewHolder>
    (R.layout.item_race_listener) {

    fun refreshItem(position:Int){
        val list = arrayListOf<ListenItemWrapper>()
        data.forEachIndexed { index, item ->
            list.add(ListenItemWrapper(position == index,item.item))
        }
        // The adapter's own data list is refilled in place, so the activity's reads of
        // adapter.data see the new checked flags.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(holder: ItemViewHolder, item: ListenItemWrapper) {
        with(holder.itemView) {
            tv_race_title.text = item.item?.paperName?:""
            tv_race_title.setTextColor(if (item.isChecked) ContextCompat.getColor(mContext,R.color.color_44A6FF) else ContextCompat.getColor(mContext,R.color._333333))
            iv_listener_icon.visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE

            setOnClickListener {
                val index = holder.adapterPosition
                // adapterPosition is negative when the holder has no current position, and such
                // clicks are ignored.
                if (index < 0) return@setOnClickListener
                refreshItem(index)
                // The item is read after refreshItem, so it comes from the rebuilt wrapper at the
                // same position.
                onItemClick.invoke(data.get(index).item)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
