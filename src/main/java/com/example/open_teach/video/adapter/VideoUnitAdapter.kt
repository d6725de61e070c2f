/*
 * Lists units with their name and study count. Tapping one starts VideoKeShiActivity for that unit
 * and forwards the adapter's isSync flag.
 */
package com.example.open_teach.video.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.video.activity.VideoKeShiActivity
import com.example.open_teach.video.bean.VideoDetailListBean

class VideoUnitAdapter(val layoutres: Int) : BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    /**
     * This is read at tap time and passed on unchanged as the isSync extra.
     */
    var isSync = 0

    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        holder.setText(R.id.title, item.periodName)
        holder.setText(R.id.text_num, item.times+ "已学习")
        val itemBookUnit = holder.getView<RelativeLayout>(R.id.item_book_unit)
        itemBookUnit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                // item.id is sent twice: as a string under tutorialId and in its own type under
                // pid. The title extra comes from tutorialName, not from the displayed periodName.
                intent.putExtra("tutorialId",item.id.toString())
                intent.putExtra("isSync",isSync)
                intent.putExtra("title",item.tutorialName)
                intent.putExtra("pid",item.id)
                intent.setClass(context,VideoKeShiActivity::class.java)
                context.startActivity(intent)
            }

        })
    }
}
