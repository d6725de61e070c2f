/*
 * Binds student rows showing number, name and score, with a check icon that mirrors each student's
 * selected flag. Tapping a row's jump_layout flips that flag, redraws only that row and posts a
 * RefreshSelectAll event so subscribers elsewhere can react to the new selection.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class SelectStudentSubmitAdapter(val layoutres: Int) : BaseQuickAdapter<HomeWorkInfoBean.StudentBean,BaseViewHolder>(layoutres){
    override fun convert(holder: BaseViewHolder, item: HomeWorkInfoBean.StudentBean) {
        if (item.selected){
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_ok)
        }else{
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_not)
        }
        holder.setText(R.id.student_no,item.studentNo)
        holder.setText(R.id.student_name,item.studentName)
        holder.setText(R.id.student_score,item.score.toString()+"分")
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener {
            item.selected = !item.selected
            // The flag lives on the item itself, so redrawing that one row through convert is
            // enough to show the new icon.
            notifyItemChanged(data.indexOf(item))
            EventBus.getDefault().post(Event.RefreshSelectAll())
        }
    }
}
