/*
 * Binds each row of the student list used for joining a class, showing avatar, name and student
 * number, and styles the action button from the item's isAdd flag. Only an isAdd of 2 gives the
 * active "添加" button, and a tap on it then asks addStudentPresent to add that student to classId.
 * Any other value shows the muted "已添加" label, and a tap does nothing. The owner must assign
 * addStudentPresent before a tap, because reading an unset lateinit property throws.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.StudentBean
import com.example.open_teach.myclass.present.AddStudentPresent

/**
 *名称    加入班级适配器
 *
 */
class AddStudentAdapter(val layoutres:Int):BaseQuickAdapter<StudentBean.StudentInfo, BaseViewHolder>(layoutres,null) {
    lateinit var addStudentPresent: AddStudentPresent
    /**
     * Defaults to 0 and is passed unchanged to addStudentById, so it must be set before a row is
     * tapped.
     */
    var classId=0L
    override fun convert(holder: BaseViewHolder, item: StudentBean.StudentInfo) {
        // The test is "not 2" rather than a list of values, so 0, 1 or any unexpected code all
        // show the already-added state.
        if (item.isAdd!=2){
            holder.setBackgroundResource(R.id.item_add_student_add,R.drawable.corne_tran_blue_18)
            holder.setText(R.id.item_add_student_add,"已添加")
            holder.setTextColor(R.id.item_add_student_add,0xFF76C4FF.toInt())
        }else{
            holder.setBackgroundResource(R.id.item_add_student_add,R.drawable.corner_blue_18)
            holder.setText(R.id.item_add_student_add,"添加")
            holder.setTextColor(R.id.item_add_student_add,0xFFFFFFFF.toInt())
        }
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.teacher_ico))
        holder.setText(R.id.teacher_name,item.username)
        holder.setText(R.id.item_add_student,item.studentNo)
        // The listener is set again on every bind, so a recycled row always acts on the item it
        // currently shows.
        holder.getView<TextView>(R.id.item_add_student_add).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Checked again at tap time, so a row already marked as added never triggers a
                // second request.
                if (item.isAdd==2){
                    addStudentPresent.addStudentById(item.id.toString(),classId)
                }
            }
        })
    }

}
