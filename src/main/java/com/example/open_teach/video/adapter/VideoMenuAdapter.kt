/*
 * Lists lesson names. On a tap it posts Event.PlayVideo with the tapped VideoDetail on the default
 * EventBus, starting no screen itself and leaving playback to the event's subscribers.
 */
package com.example.open_teach.video.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.bean.VideoDetailListBean

import org.greenrobot.eventbus.EventBus

class VideoMenuAdapter(val layoutres: Int) : BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        holder.setText(R.id.menu_name, item.periodName)
        var clickLayout = holder.getView<RelativeLayout>(R.id.click_layout)
        clickLayout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The whole item is posted, so subscribers receive every field of the lesson, not
                // just its name.
                EventBus.getDefault().post(Event.PlayVideo(item))
            }

        })
    }
}
