/*
 * Binds homework rows inside a swipe menu, showing name, class, created time, deadline, completion
 * count and a status badge. The badge text and background come from status, but a countNum of "0"
 * overrides them. The public type field chooses between the badge and a time button and must be
 * set before rows bind. Swipe actions close the menu first, then re-send through
 * SendHomeWorkActivity or confirm a deletion. Deletion and deadline edits go out as EventBus
 * events with the id as a string, and tapping the body opens the per-class detail screen.
 */
package com.example.open_teach.main.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.ClassHomeWorkInfoActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.util.Event
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import org.greenrobot.eventbus.EventBus

import java.util.Date

class HomeWorkAdapter(val layoutres: Int) :
    BaseQuickAdapter<HomeWorkListBean.HomeWorkBean, BaseViewHolder>(layoutres) {
    /**
     * A value of 1 shows the status badge, and any other value hides it and shows time_btn
     * instead. Rows already on screen only change after they are bound again.
     */
    public var type = 1
    override fun convert(holder: BaseViewHolder, item: HomeWorkListBean.HomeWorkBean) {
        if(type==1){
            holder.setVisible(R.id.status,true)
            holder.setVisible(R.id.time_btn,false)
        }else{
            holder.setVisible(R.id.status,false)
            holder.setVisible(R.id.time_btn,true)
        }
        holder.setText(R.id.home_work_time, item.createTime)
        holder.setText(R.id.titile,item.name)
        holder.setText(R.id.class_name,item.classesName)
        // Date reads receiveTimeLong as epoch milliseconds, and the pattern shows month, day, hour
        // and minute but no year.
        holder.setText(R.id.time,"截止时间：${DateUtils.dateFormat(Date(item.receiveTimeLong),"MM-dd HH:mm")}")

        // finishNum is converted with toString while countNum is appended as is, so 3 and "40"
        // display as 3/40人完成.
        holder.setText(R.id.finish_rate,item.finishNum.toString()+"/"+item.countNum+"人完成")


        // Any status other than 1 or 2, including null, gets the third badge text with the gray
        // background.
        when(item?.status){
            1->{
                holder.setText(R.id.status,"待检查")
                holder.setBackgroundResource(R.id.status, R.drawable.corne_homework_blue_10)
            }
            2-> {
                holder.setText(R.id.status,"已检查")
                holder.setBackgroundResource(R.id.status, R.drawable.corne_homework_gray_10)
            }
            else->{//已过期
                holder.setText(R.id.status,"已过期")
                holder.setBackgroundResource(R.id.status, R.drawable.corne_homework_gray_10)
            }
        }
        // This check runs after the when, so a countNum of "0" replaces whichever badge was set.
        // It is a String comparison, so a value like "00" does not match.
        if(item.countNum=="0"){
            holder.setText(R.id.status,"发布中")
            holder.setBackgroundResource(R.id.status, R.drawable.corne_homework_red_10)
        }
        holder.getView<RelativeLayout>(R.id.send_again).setOnClickListener(){
            holder.getView<SwipeMenuLayout>(R.id.swipe_layout).smoothClose()
            val intent=Intent()
            intent.putExtra("assignId",item.assignId.toString())
            // The receiving screen gets type shifted down by one, so an item of type 2 arrives as
            // 1.
            intent.putExtra("type",item.type-1)
            context?.let {
              intent.setClass(it,SendHomeWorkActivity::class.java)
                it.startActivity(intent)
            }

        }
        holder.getView<RelativeLayout>(R.id.delete_item).setOnClickListener(){
            holder.getView<SwipeMenuLayout>(R.id.swipe_layout).smoothClose()
            // Only the second listener acts, by posting the delete event, while the first is
            // empty. Which dialog button gets each listener is decided inside showConfirmdia.
            DialogUtils.getinstence().showConfirmdia(
                context,
                "删除练习",
                "是否删除所选择的作业？",
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }
                },
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The adapter does not remove the row itself, so a subscriber must perform
                        // the deletion and refresh the list.
                        EventBus.getDefault().post(
                            Event.DeleteHomeHomeWork(item.id.toString())
                        )
                    }
                },
            )
        }
        holder.getView<RelativeLayout>(R.id.home_work_content).setOnClickListener(){
            val intent=Intent()
            // id goes under assignClassesId in its own type, while the swipe and time actions send
            // it as a String.
            intent.putExtra("assignClassesId",item.id)
            intent.putExtra("classname",item.classesName)
            intent.putExtra("name",item.name)
            context?.let {
                intent.setClass(it, ClassHomeWorkInfoActivity::class.java)
                it.startActivity(intent)
            }

        }
        holder.getView<ImageView>(R.id.time_btn).setOnClickListener(){
            // As with deletion, changing the deadline is left to an EventBus subscriber, which
            // receives the id as a string.
            EventBus.getDefault().post(
                Event.UpdateHomeHomeWorkTime(item.id.toString())
            )
        }
    }
}
