/*
 * Binds each newcomer course row as its name plus a JzvdStd player prepared with the course video
 * URL and a cover image. Playback release and fullscreen orientation are handled by the hosting
 * activity's lifecycle overrides.
 */
package com.example.open_teach.massage.adapters

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.massage.beans.NewUserBean

class NewbiesCourseAdapter :
    BaseQuickAdapter<NewUserBean.Data, BaseViewHolder>(R.layout.item_newbies_course) {
    override fun convert(holder: BaseViewHolder, item: NewUserBean.Data) {
        holder.setText(R.id.tv_course, item.name)
        var jzVideoPlayerStandard =
            holder.getView<JzvdStd>(R.id.iv_play)
        // The player is set up again on every bind, so a recycled holder points at the current
        // item's video.
        jzVideoPlayerStandard.setUp(item.videoUrl, "", 0)
        // The cover goes into the player's poster view so an image shows before playback starts.
        Glide.with(context).load(item.imgUrl)
            .into(jzVideoPlayerStandard.posterImageView)
    }
}
