/*
 * Single-choice list of textbooks, each shown by textbookName, in blue when selected and grey
 * otherwise. Selection is keyed on classificationTwoId rather than on the entry itself. Tapping
 * marks every entry with the tapped classificationTwoId as selected, clears the rest, and redraws
 * the whole list.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.EditionBookBean

/**
 *名称    选择学期适配器
 *
 */
class SelectEditionTwoAdapter (val layoutres: Int):
    BaseQuickAdapter<EditionBookBean.Datum, BaseViewHolder>(layoutres,null) {
    override fun convert(holder: BaseViewHolder, item: EditionBookBean.Datum) {
        val textView=holder.getView<View>(R.id.item_name)
        holder.setText(R.id.item_name,item.textbookName)
        if (item.selected){
            holder.setTextColor(R.id.item_name,0xFF76C4FF.toInt())
        }else{
            holder.setTextColor(R.id.item_name,0xFF999999.toInt())
        }
        holder.getView<RelativeLayout>(R.id.grade_bg).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                for (data in  data){
                    // Two books with the same classificationTwoId therefore light up together. The
                    // owner must not rely on this flag to single out one book among them.
                    data.selected=data.classificationTwoId==item.classificationTwoId
                }
                notifyDataSetChanged()

            }

        })
    }
}
