/*
 * Shows each class with its name, its head count as "N人", and a check icon taken from isSelected.
 * Tapping a row toggles only that class, so any number can be selected at once. After a toggle,
 * only that row is redrawn and a RefreshSelectAll event is posted, so a listener can recompute its
 * select-all state from the list.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

/**
 *名称 编辑班级适配器
 */
class EditClassAdapter(val layoutres:Int): BaseQuickAdapter<ClassListBean.MyClasses, BaseViewHolder>(layoutres,null){
    override fun convert(holder: BaseViewHolder, item: ClassListBean.MyClasses) {
        holder.setText(R.id.teacher_name,item.classesName)
        // For example, a personCount of 30 shows as "30人".
        holder.setText(R.id.item_class_people_num,item.personCount.toString()+"人")
        if (item.isSelected){
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_ok)
        }else{
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_not)
        }
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                item.isSelected=!item.isSelected
                // indexOf finds the item by equality, so with equal entries the first one's row is
                // the one refreshed.
                notifyItemChanged(data.indexOf(item))
                EventBus.getDefault().post(Event.RefreshSelectAll())
            }

        })


    }
}
