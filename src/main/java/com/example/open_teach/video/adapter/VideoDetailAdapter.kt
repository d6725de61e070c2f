/*
 * Binds one JzvdStd player per row, taking its URL, title and poster from the first inner list of
 * Urls.videoUrls, videoTitles and videoPosters.
 */
package com.example.open_teach.video.adapter

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.Urls

class VideoDetailAdapter (val layoutres: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutres)
{
    override fun convert(holder: BaseViewHolder, item: String) {

        // The row index comes from getItemPosition(item), so those inner lists need an entry at
        // every adapter position.
        holder.getView<JzvdStd>(R.id.videoplayer).setUp(
            Urls.videoUrls[0][getItemPosition(item)],
            Urls.videoTitles[0][getItemPosition(item)], JzvdStd.SCREEN_NORMAL)
        Glide.with(holder.getView<JzvdStd>(R.id.videoplayer).context)
            .load(Urls.videoPosters[0][getItemPosition(item)])
            .into(holder.getView<JzvdStd>(R.id.videoplayer).posterImageView)

    }
}
