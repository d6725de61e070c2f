/*
 * Shows tutorials in two row layouts chosen by VideoListBean item type, filling the cover, title,
 * play count and a hidden price. A tap on jump_layout picks the destination from the item type.
 * NORMAL_VIDEO and other non-WEIKE rows start VideoDetailActivity. WEIKE_VIDEO rows open
 * VideoActivity with the item id.
 */
package com.example.open_teach.video.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.modules.video.VideoActivity
import com.example.open_teach.video.activity.VideoDetailActivity
import com.example.open_teach.video.bean.VideoListBean

class VideoListAdapter : BaseMultiItemQuickAdapter<VideoListBean, BaseViewHolder>() {
    /**
     * Only WEIKE_VIDEO rows set the applyGroup text, so only item_video_list is expected to
     * contain R.id.applyGroup.
     */
    init {
        addItemType(VideoListBean.NORMAL_VIDEO, R.layout.item_video_list_single)
        addItemType(VideoListBean.WEIKE_VIDEO, R.layout.item_video_list)
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean) {
        if (item.itemType==VideoListBean.WEIKE_VIDEO){
            holder.setText(R.id.applyGroup, "适用于:"+item.applyGroup)
        }
        Glide.with(context).load(item.coverImg).into(holder.getView<ImageView>(R.id.video_book_img))
        holder.setText(R.id.video_list_title, item.tutorialName)
        holder.setText(R.id.play_count, item.times)
        // The price is formatted with a yuan sign and then hidden on the next line, so it never
        // shows in the list.
        holder.setText(R.id.price, "￥" + item.price.toString())
        holder.setVisible(R.id.price,false)
        val jumpLayout = holder.getView<RelativeLayout>(R.id.jump_layout)
        jumpLayout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                // NORMAL_VIDEO rows start the detail screen with only isSync and tutorialId. The
                // item type itself is passed as the isSync value.
                if (item.itemType==VideoListBean.NORMAL_VIDEO){
                    if (item.itemType==VideoListBean.WEIKE_VIDEO){
                        VideoActivity.open(context,item.id)
                    }else{
                        intent.putExtra("isSync",item.itemType)
                        intent.putExtra("tutorialId",item.id)
                        intent.setClass(context, VideoDetailActivity::class.java)
                        context.startActivity(intent)
                    }
                } else {
                   // In this branch, WEIKE_VIDEO rows open VideoActivity. Any other type starts
                   // the detail screen with the item's default video URL and default title as
                   // well.
                   if (item.itemType==VideoListBean.WEIKE_VIDEO){
                        VideoActivity.open(context,item.id)
                    }else{
                        intent.putExtra("isSync",item.itemType)
                        intent.putExtra("tutorialId",item.id)
                        intent.putExtra("videoUrl",item.defaultVideo)
                        intent.putExtra("videoName",item.defaultTitle)
                        intent.setClass(context, VideoDetailActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            }

        })
    }

}
