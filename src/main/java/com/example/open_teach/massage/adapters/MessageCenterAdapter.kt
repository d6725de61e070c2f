/*
 * Lists one row per message category. msgType chooses the row icon and the screen a tap opens, and
 * noRead drives both the summary line and the unread badge. Binding never changes the item. Each
 * tap starts the category activity with no extras.
 */
package com.example.open_teach.massage.adapters

import android.content.Intent
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_main.bean.MessageListBean
import com.example.open_teach.R
import com.example.open_teach.massage.activity.MessageOfClassActivity
import com.example.open_teach.massage.activity.MessageOfNotifyActivity
import com.example.open_teach.massage.activity.MessageOfSystemActivity
import com.example.open_teach.massage.activity.MessageOfTaskActivity

class MessageCenterAdapter :
    BaseQuickAdapter<MessageListBean.Data, BaseViewHolder>(R.layout.item_message_center) {
    override fun convert(holder: BaseViewHolder, item: MessageListBean.Data) {
        // Code 1 is notice, 2 is system and 3 is class. Any other code reuses the notice icon,
        // although a tap on such a row opens the task screen.
        when (item.msgType) {
            1 -> holder.setBackgroundResource(R.id.img_icon, R.mipmap.notice)
            2 -> holder.setBackgroundResource(R.id.img_icon, R.mipmap.sys_message)
            3 -> holder.setBackgroundResource(R.id.img_icon, R.mipmap.class_notice)
            else -> holder.setBackgroundResource(R.id.img_icon, R.mipmap.notice)
        }
        holder
            .setText(R.id.tv_message_type, item.msgTypeName)
        // With 0 unread, the row shows the latest message, or a fixed placeholder when list is
        // empty. With exactly 1 unread, it shows list[0]. With 2 or more (for example 3), it shows
        // the "multiple unread" text followed by msgTypeName.
        when (item.noRead) {
            0 -> {
                if (item.list.isEmpty()) {
                    holder.setText(R.id.tv_message, "暂时没有互动消息哦")
                } else
                    holder.setText(R.id.tv_message, item.list[0].msgContent)
            }
            1 -> {
                // With one unread message, this branch assumes list holds at least one entry.
                holder.setText(R.id.tv_message, item.list[0].msgContent)
            }
            else -> {
                holder.setText(R.id.tv_message, "你有多条未读${item.msgTypeName}")
            }
        }
        // For example, noRead 5 shows a badge reading "5", while 0 hides it. The explicit hide
        // matters because rows are recycled and would otherwise keep a previous row's badge.
        if (item.noRead > 0) {
            holder.setGone(R.id.tv_count, false)
            holder.setText(R.id.tv_count, item.noRead.toString())
        }else holder.setGone(R.id.tv_count, true)


        // The listener is replaced on every bind and captures this row's item. Codes 1, 2 and 3
        // open the notify, system and class screens, and every other code opens the task screen.
        holder.getView<RelativeLayout>(R.id.item_message_layout).setOnClickListener {
            when(item.msgType){
                1 -> context.startActivity(
                    Intent().setClass(
                        context,
                        MessageOfNotifyActivity::class.java
                    )
                )
                2 -> context.startActivity(
                    Intent().setClass(
                        context,
                        MessageOfSystemActivity::class.java
                    )
                )
                3 -> context.startActivity(
                    Intent().setClass(
                        context,
                        MessageOfClassActivity::class.java
                    )
                )
                else -> context.startActivity(
                    Intent().setClass(
                        context,
                        MessageOfTaskActivity::class.java
                    )
                )
            }
        }

    }


}
