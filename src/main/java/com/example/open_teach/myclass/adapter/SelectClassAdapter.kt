/*
 * Single-choice list of school years for creating a class. Each entry shows its name, in blue when
 * selected and grey otherwise. Tapping an entry marks every item whose id equals the tapped id as
 * selected, clears the rest, and redraws the list. The caller reads the choice back from the
 * selected flags.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean

/**
 *名称    新建班级选择学年适配器
 *
 */
class SelectClassAdapter (val layoutres: Int): BaseQuickAdapter<GradeListBean.Data, BaseViewHolder>(layoutres,null) {
    override fun convert(holder: BaseViewHolder, item: GradeListBean.Data) {
        val textView=holder.getView<View>(R.id.item_name)
        holder.setText(R.id.item_name,item.name)
        if (item.selected){
            holder.setTextColor(R.id.item_name,0xFF76C4FF.toInt())
        }else{
            holder.setTextColor(R.id.item_name,0xFF999999.toInt())
        }
        holder.getView<RelativeLayout>(R.id.grade_bg).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                for (data in  data){
                    // Matching is by id, so entries that share an id are selected together, and an
                    // entry with a different id is cleared even if its name is the same.
                    data.selected=data.id==item.id
                }
                // A full refresh repaints both the old selection and the new one.
                notifyDataSetChanged()

            }

        })
    }
}
