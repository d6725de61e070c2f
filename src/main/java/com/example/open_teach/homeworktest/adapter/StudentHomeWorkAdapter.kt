/*
 * Lists students with number, name, score and a homework state, plus a button whose label and
 * action follow the same checks. The state is picked in priority order: status 2 first, then
 * finishStatus 1 or 3, then isPass. Rows in the first two cases get 催交 and post AskForHomeWork
 * with the student id as a string. All others get 查看 and post CheckForHomeWork carrying the whole
 * item.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class StudentHomeWorkAdapter(val layoutres: Int) : BaseQuickAdapter<HomeWorkInfoBean.StudentBean, BaseViewHolder>(layoutres) {

    override fun convert(holder: BaseViewHolder, item: HomeWorkInfoBean.StudentBean) {
        holder.setText(R.id.student_id,item.studentNo)
        holder.setText(R.id.student_name,item.studentName)
        holder.setText(R.id.score,item.score.toString())
        if (item.status == 2){
            holder.setText(R.id.state,"已退回")
            holder.setTextColor(R.id.state,0xFFFF0101.toInt())
            holder.setText(R.id.edit,"催交")
        }else if(item.finishStatus==1||item.finishStatus==3){
            holder.setText(R.id.state,"未作答")
            holder.setText(R.id.edit,"催交")
            holder.setTextColor(R.id.state,0xFF999999.toInt())
        }else{
            try {
                // isPass goes through its string form to a double and then an Int, so 1, "1" and
                // "1.0" all count as not passed, while 0 gives completed.
                if (item.isPass.toString().toDouble().toInt()==1){
                    holder.setText(R.id.state,"未达标")
                    holder.setText(R.id.edit,"查看")
                    holder.setTextColor(R.id.state,0xFFFF9812.toInt())
                }else{
                    holder.setText(R.id.state,"已完成")
                    holder.setText(R.id.edit,"查看")
                    holder.setTextColor(R.id.state,0xFF1CB41C.toInt())
                }
            }catch (e:Exception){
                holder.setText(R.id.state,"已完成")
                holder.setText(R.id.edit,"查看")
                holder.setTextColor(R.id.state,0xFF1CB41C.toInt())
            }

        }

        holder.getView<TextView>(R.id.edit).setOnClickListener {
            if (item.status == 2){

                EventBus.getDefault().post(Event.AskForHomeWork(item.studentId.toString()))

            }else{
                if (item.finishStatus ==1 || item.finishStatus ==3 ){

                    EventBus.getDefault().post(Event.AskForHomeWork(item.studentId.toString()))

                }else{
                    EventBus.getDefault().post(Event.CheckForHomeWork(item))
                }
            }
        }

    }
}
