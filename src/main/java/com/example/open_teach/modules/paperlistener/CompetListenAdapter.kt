/*
 * Binds each CompetListenInfo to an item_compet_listen row. The title shows graderName, or an
 * empty string when it is null. Tapping a row opens RaceListenerActivity with that item's
 * graderId, using the Context given at construction.
 */
package com.example.open_teach.modules.paperlistener

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.CompetListenInfo
import com.example.open_teach.modules.racelistener.RaceListenerActivity

class CompetListenAdapter(private val mContext: Context) :
    BaseQuickAdapter<CompetListenInfo, CompetListenAdapter.ItemViewHolder>(R.layout.item_compet_listen) {
    override fun convert(holder: ItemViewHolder, item: CompetListenInfo) {
        holder.itemView.findViewById<TextView>(R.id.tv_learn_number).text = "${item.learnNum}人已学习"
        holder.itemView.findViewById<TextView>(R.id.tv_listener_title).text = item.graderName ?: ""
        // The learn-number view is hidden for every row, so the count text set two lines above is
        // never displayed.
        holder.itemView.findViewById<TextView>(R.id.tv_learn_number).visibility = View.GONE
        holder.itemView.setOnClickListener {
            RaceListenerActivity.openActivity(mContext,item.graderId)
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
