/*
 * Shows each lesson period as a row with its name, a check icon and a price label, and lets the
 * user toggle selection on rows whose info reports isNotPaid. A click does not change the clicked
 * wrapper. It builds a new list in which the wrapper with the matching id is replaced by a copy
 * with isChecked flipped. It passes that list through refresh, which redraws every row, and then
 * calls onItemClick. Selection state exists only in the wrappers held in the adapter's data list.
 */
package com.example.open_teach.modules.video.videolesson

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.modules.bean.VideoUnitItemInfoWrapper

class VideoLessonBuyAdapter(
    private val onItemClick: () -> Unit // 点击每项后的回调函数
) : BaseQuickAdapter<VideoUnitItemInfoWrapper, VideoLessonBuyAdapter.ItemViewHolder>(
    R.layout.item_video_lesson_buy
) {
    // 刷新集合
    fun refresh(list: List<VideoUnitItemInfoWrapper>) {
        // The argument must be a different list object from data: clear runs first, so passing
        // data itself would leave the adapter empty.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(holder: ItemViewHolder, item: VideoUnitItemInfoWrapper) {
        holder.itemView.run {
            val info = item.info
            // A null periodName shows as empty text rather than "null".
            findViewById<TextView>(R.id.tv_item_name).text= info.periodName ?: ""
            // info 的 免费_已购买_付费 状态
            findViewById<ImageView>(R.id.iv_item_checked).visibility = if (info.isNotPaid) View.VISIBLE else View.INVISIBLE
            // Wrapper 的 选择状态
            findViewById<ImageView>(R.id.iv_item_checked).setImageResource(
                if (item.isChecked) R.mipmap.ic_icon_video_checked else R.mipmap.ic_icon_video_un_checked)
            // The label follows isPaid: 0 gives green 免费 (free), 1 gives green 已购买 (purchased), 2
            // gives red ¥ followed by price's string form, and any other value gives red 未知
            // (unknown).
            when(info.isPaid) {
                0 -> {
                    findViewById<TextView>(R.id.tv_item_price).setTextColor(
                        ContextCompat.getColor(context, R.color.color_06B066))
                    findViewById<TextView>(R.id.tv_item_price).text = "免费"
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_item_price).setTextColor(
                        ContextCompat.getColor(context, R.color.color_06B066))
                    findViewById<TextView>(R.id.tv_item_price).text = "已购买"
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_item_price).setTextColor(
                        ContextCompat.getColor(context, R.color.color_EC4243))
                    findViewById<TextView>(R.id.tv_item_price).text =  "¥" + info.price
                }
                else -> {
                    findViewById<TextView>(R.id.tv_item_price).setTextColor(
                        ContextCompat.getColor(context, R.color.color_EC4243))
                    findViewById<TextView>(R.id.tv_item_price).text = "未知"
                }
            }
            // Each bind sets a fresh listener that captures this row's info, so a recycled view
            // always acts on the item it currently shows.
            setOnClickListener {
                if (info.isNotPaid) { // 只有付费的才有选择功能
                    /**
                     * 传递当前点击的 info id , 因为 list recyclerView 数据的刷新 会直接 notifyDataSetChanged()
                     * 可以判断列表中的 item 的 info id 是不是当前选中的 info id。
                     */
                    val currentInfoId = info.id
                    // A null data list is treated as empty, and the toggle then changes nothing.
                    val data = data ?: arrayListOf()
                    val list = arrayListOf<VideoUnitItemInfoWrapper>()
                    for (mData in data) {
                        // Matching is by id, so if two items share an id, both flip together.
                        if (mData.info.id == currentInfoId) {
                            // The copy replaces the old instance rather than changing it, so any
                            // earlier list that holds the original wrapper keeps the old state.
                            list.add(mData.copy(isChecked = !mData.isChecked))
                        } else {
                            list.add(mData)
                        }
                    }
                    // refresh runs before the callback, so the owner already sees the toggled
                    // state in data when onItemClick fires.
                    refresh(list)
                    onItemClick()
                }
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
