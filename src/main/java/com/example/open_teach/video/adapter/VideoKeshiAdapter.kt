/*
 * Binds lesson rows of VideoDetailListBean.VideoDetail items, showing the period name and study
 * count. A row tap is routed by the adapter-wide isSync flag: 1 opens VideoActivity, and any other
 * value starts VideoDetailActivity with the lesson's extras.
 */
package com.example.open_teach.video.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.modules.video.VideoActivity
import com.example.open_teach.video.activity.VideoDetailActivity
import com.example.open_teach.video.bean.VideoDetailListBean

class VideoKeshiAdapter(val layoutres: Int) : BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    /**
     * This is read when a row is tapped, not when it is bound, so changing it affects rows already
     * on screen without a rebind.
     */
    var isSync = 0

    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        holder.setText(R.id.title, item.periodName)
        // times is joined directly with the 已学习 label, so "12" shows as "12已学习".
        holder.setText(R.id.text_num, item.times+ "已学习")
        var itemBookUnit = holder.getView<RelativeLayout>(R.id.item_book_unit)
        itemBookUnit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (isSync==1){
                    VideoActivity.open(context,item.tutorialId.toString())
                }else{
                    val intent = Intent()
                    // In this branch the flag sent is never 1. The tutorial id goes as a string,
                    // together with the lesson's video URL and period name.
                    intent.putExtra("isSync", isSync)
                    intent.putExtra("tutorialId", item.tutorialId.toString())
                    intent.putExtra("videoUrl", item.videoUrl)
                    intent.putExtra("videoName", item.periodName)
                    intent.setClass(context, VideoDetailActivity::class.java)
                    context.startActivity(intent)
                }

            }

        })
    }
}
