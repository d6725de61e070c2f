/*
 * Shows class names as rows where only the tapped row is highlighted. A tap sets isSelected on
 * every entry in the adapter's data list, posts a SelectClass event carrying the tapped id as a
 * string, and then redraws all rows so each text color follows its flag.
 */
package com.example.open_teach.main.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class ClassLeaningClassAdapter(val layoutres: Int) :
    BaseQuickAdapter<ClassListBean.MyClasses, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: ClassListBean.MyClasses) {
        if(item.isSelected){
            // The color literals are too large for Int, so Kotlin types them as Long, and toInt()
            // keeps the ARGB bits that setTextColor needs.
            holder.setTextColor(R.id.item_my_class_name,0xFF3C96DB.toInt())
        }else{
            holder.setTextColor(R.id.item_my_class_name,0xFF999999.toInt())
        }
        holder.setText(R.id.item_my_class_name, item.classesName)
        holder.getView<RelativeLayout>(R.id.item_my_class_layout).setOnClickListener(){
            data.forEach {
                // The comparison uses ==, so every entry equal to item is marked selected, not
                // just the same instance.
                if (it == item) {
                    it.isSelected = true
                } else {
                    it.isSelected = false
                }
            }
            EventBus.getDefault().post(Event.SelectClass(item.id.toString()))
            // A full refresh is needed because the row that was selected before may sit anywhere
            // in the list and must lose its color too.
            notifyDataSetChanged()
        }
    }


}
