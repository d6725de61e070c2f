/*
 * Shows lesson chips styled by each item's isSelected flag, using corner_tran_blue_3 when selected
 * and corner_tran_gray_3 otherwise. The chips are single-select: a tap moves the selection to the
 * tapped item, posts Event.RefreshVideoDetail with it, and redraws every row.
 */
package com.example.open_teach.video.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.bean.VideoDetailListBean

import org.greenrobot.eventbus.EventBus

class VideoUnitKeShiAdapter(val layoutres: Int) : BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        holder.setText(R.id.keshi_name, item.periodName)
        // Both branches set the colour and background, so a recycled view never keeps the other
        // state's style.
        if (item.isSelected){
            holder.setTextColor(R.id.keshi_name,-0xbb5901)
            holder.setBackgroundResource(R.id.keshi_name,R.drawable.corner_tran_blue_3)
        }else{
            holder.setTextColor(R.id.keshi_name,-0x2d2d2e)
            holder.setBackgroundResource(R.id.keshi_name,R.drawable.corner_tran_gray_3)
        }
        var isFree = item.isPaid
        var keshi_name = holder.getView<TextView>(R.id.keshi_name)
        keshi_name.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                   for (dataItem in data) {
                       // Equality uses equals, so only items equal to the tapped one end up
                       // selected. The event is posted before the redraw.
                       dataItem.isSelected = dataItem == item

                   }
                   EventBus.getDefault().post(Event.RefreshVideoDetail(item))
                   notifyDataSetChanged()
            }

        })
    }
}
