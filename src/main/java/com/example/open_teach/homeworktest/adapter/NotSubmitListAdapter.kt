/*
 * Lists student names, one per StudentBean. Tapping a row's state view posts an
 * Event.AskForHomeWorkNotSubmit with that student's id on the default EventBus, and whichever
 * subscriber is registered handles it.
 */
package com.example.open_teach.homeworktest.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class NotSubmitListAdapter(val layoutres: Int) :
    BaseQuickAdapter<HomeWorkInfoBean.StudentBean, BaseViewHolder>(layoutres, null) {

    override fun convert(holder: BaseViewHolder, item: HomeWorkInfoBean.StudentBean) {
        holder.setText(R.id.student_name, item.studentName)
        holder.getView<TextView>(R.id.state).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The string template turns the id into text, so a null id would be sent as
                // "null".
                EventBus.getDefault().post(Event.AskForHomeWorkNotSubmit("${item.studentId}"))
            }
        })
    }


}
