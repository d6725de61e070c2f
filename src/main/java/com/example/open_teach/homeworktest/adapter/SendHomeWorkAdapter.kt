/*
 * Binds string rows into layoutres; convert does not show the string and only attaches a click
 * listener to each row's jump_layout.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R

class SendHomeWorkAdapter(val layoutres: Int) : BaseQuickAdapter<String,BaseViewHolder>(layoutres){
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener {
        }
    }
}
