/*
 * Shows classes with a count of chosen students against class size and a three-state check icon.
 * Selecting a class posts SelectAllStudentOfClass with its id. A tap on jump_layout opens
 * SelectStudentActivity with the class id and the current comma-separated selection, so students
 * can be picked one by one.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.SelectStudentActivity
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class SendHomeWorkClassAdapter(val layoutres : Int) : BaseQuickAdapter<ClassListBean.MyClasses,BaseViewHolder>(layoutres){
    override fun convert(holder: BaseViewHolder, item: ClassListBean.MyClasses) {
        holder.setText(R.id.teacher_name,item.classesName)

        // The chosen count is the number of comma-separated ids; for "12,15" num is 2, and with
        // personCount 30 the row reads "2/30人".
        val num = if (item.selectStudentId !=null){
            item.selectStudentId!!.split(",").size
        }else{
            0
        }


        holder.setText(R.id.item_class_people_num,num.toString()+"/"+item.personCount.toString()+"人")
        if (item.isSelected){
            // A selected class whose count is below personCount gets the partial icon, as with 2
            // of 30; at or above it, the full icon.
            if (num < item.personCount) {
                holder.setImageResource(R.id.selct_nor,R.mipmap.select_not_all)
            }else{
                holder.setImageResource(R.id.selct_nor,R.mipmap.select_ok)
            }
        }else{
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_not)
        }

        holder.getView<View>(R.id.select_class).setOnClickListener {
            item.isSelected = !item.isSelected
            notifyItemChanged(data.indexOf(item))
            if (item.isSelected){
                //添加选中的学生
                EventBus.getDefault().post(Event.SelectAllStudentOfClass(item.id))
            }

        }

        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener {
            val intent = Intent()
            intent.putExtra("classId",item.id)
            intent.putExtra("selectStudentId",item.selectStudentId)
            intent.setClass(context,SelectStudentActivity::class.java)
            context.startActivity(intent)
        }

    }
}
