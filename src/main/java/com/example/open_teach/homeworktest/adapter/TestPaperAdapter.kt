/*
 * Shows grade entries as tiles, and a tap leaves only the tapped tile selected; the selected flag
 * lives on each item.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean

class TestPaperAdapter(val layoutRes : Int) : BaseQuickAdapter<GradeListBean.Data,BaseViewHolder>(layoutRes){
    override fun convert(holder: BaseViewHolder, item: GradeListBean.Data) {
        holder.setText(R.id.type_title,item.name)
        if (item.selected){
            holder.setTextColor(R.id.type_title,0xFF76C4FF.toInt())
            holder.setBackgroundResource(R.id.type_bg, R.mipmap.test_paper_selected)
        }else{
            holder.setBackgroundResource(R.id.type_bg, R.drawable.corner_tran_gray_3)
            holder.setTextColor(R.id.type_title,0xFF999999.toInt())
        }
        holder.getView<RelativeLayout>(R.id.type_bg).setOnClickListener {
            // Clears every other item's flag while setting the tapped one, then redraws the whole
            // list because the previously selected row can be anywhere.
            data.forEach {
                it.selected = it == item
            }
            notifyDataSetChanged()
        }
    }
}
