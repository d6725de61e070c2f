/*
 * Lists students, each with a check image that reflects their selected flag. Tapping a row toggles
 * that flag, redraws only that row and posts RefreshSelectAll on EventBus.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class SelectStudentNotSubmitAdapter(val layoutres: Int) :
    BaseQuickAdapter<HomeWorkInfoBean.StudentBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: HomeWorkInfoBean.StudentBean) {
        holder.setText(R.id.studentName,item.studentName)
        // The check image follows the item's selected flag on every bind, so recycled rows never
        // show a stale check.
        if (item.selected){
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_ok)
        }else{
            holder.setImageResource(R.id.selct_nor,R.mipmap.select_not)
        }
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener {
            // The selection state lives on the bean itself, so it survives scrolling and can be
            // read from the adapter's data by other code.
            item.selected = !item.selected
            // The row position is looked up at tap time, so it stays correct even if the list
            // changed after the row was bound.
            notifyItemChanged(data.indexOf(item))
            EventBus.getDefault().post(Event.RefreshSelectAll())
        }
    }
}
