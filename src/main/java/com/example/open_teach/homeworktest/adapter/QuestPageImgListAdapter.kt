/*
 * Binds each SelectImgBean to a row, loading imgurl into the image view with Glide and showing
 * selettag as the option label; it keeps no state and sets no click handling.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_main.bean.SelectImgBean
import com.example.open_teach.R

class QuestPageImgListAdapter(layoutres: Int) :
    BaseQuickAdapter<SelectImgBean, BaseViewHolder>(layoutres) {

    override fun convert(holder: BaseViewHolder, item: SelectImgBean) {

        Glide.with(context).load(item.imgurl).into(holder.getView<ImageView>(R.id.img_icon))
        holder.setText(R.id.select_option, item.selettag)
    }
}
