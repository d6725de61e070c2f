/*
 * Multi-select list of students, each with avatar, name and a check icon taken from selected.
 * Tapping a row toggles only that student, redraws just that row, and posts RefreshSelectAll. This
 * lets a listener update its select-all control or count, the same way the class edit list does.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class SeletStudentAdapter(val layoutres:Int):BaseQuickAdapter<StudentListBean.Student,BaseViewHolder>(layoutres,null) {
    override fun convert(holder: BaseViewHolder, item: StudentListBean.Student) {
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.teacher_ico))
        holder.setText(R.id.studentName,item.username)
        if (item.selected){
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_ok)
        }else{
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_not)
        }
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is changed on the list item itself, so the owner reads the current
                // selection straight from data.
                item.selected=!item.selected
                // With equal entries, indexOf returns the first match, so that row is the one
                // repainted.
                notifyItemChanged(data.indexOf(item))
                EventBus.getDefault().post(Event.RefreshSelectAll())
            }

        })
    }
}
