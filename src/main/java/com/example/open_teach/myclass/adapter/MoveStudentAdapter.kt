/*
 * Lists classes with name, head count and check icon like the edit list, but as a single choice.
 * Tapping a row marks that class as selected and clears every other one, then redraws the whole
 * list. No event is posted, so the caller finds the chosen class by scanning data for isSelected.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.main.bean.ClassListBean

/**
 *名称    移动学生和复制学生适配器
 */
class MoveStudentAdapter(val layoutres:Int):BaseQuickAdapter<ClassListBean.MyClasses, BaseViewHolder>(layoutres,null){
    override fun convert(holder: BaseViewHolder, item: ClassListBean.MyClasses) {
        holder.setText(R.id.teacher_name,item.classesName)
        holder.setText(R.id.item_class_people_num,item.personCount.toString()+"人")
        if (item.isSelected){
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_ok)
        }else{
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_not)
        }
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                for (i in data){
                    // Comparison uses equality, so the tapped entry and any entry equal to it end
                    // up selected.
                    i.isSelected=i==item
                }
                // A full refresh is used because two rows change: the one just selected and the
                // one that lost its selection.
                notifyDataSetChanged()

            }

        })
    }
}
