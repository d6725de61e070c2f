/*
 * Shows class application messages, where applicationStatus decides whether a row offers accept
 * and reject buttons or shows a fixed status tip. Each row also binds its time, content and
 * avatar. The two buttons call the presenter's alowOrreject with the message id and the status
 * code the request should move to, so the presenter must be set before any button is tapped.
 */
package com.example.open_teach.massage.adapters

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_teach.R
import com.example.open_teach.massage.present.MessageOfNotifyPresent

class MessageOfClassAdapter :
    BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_class_msg) {
       /**
        * This is never assigned in this class, so the owner must set it before a button is
        * clicked. Otherwise the click throws UninitializedPropertyAccessException.
        */
       lateinit var messageOfNotifyPresent: MessageOfNotifyPresent
    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
//        申请状态 1 待确认 2 已确认 3 已拒绝 4 已失效
                when (item.applicationStatus) {
                    // Only a pending request shows the action buttons; every other status hides
                    // them and shows a tip instead.
                    1 -> {
                        holder.setVisible(R.id.tips,false)
                        holder.setVisible(R.id.click_layout,true)
                    }
                    // Confirmed requests get a tip colour distinct from the grey used for refused
                    // and expired requests.
                    2 ->{
                        holder.setVisible(R.id.tips,true)
                        holder.setText(R.id.tips,"已同意")
                        holder.setTextColor(R.id.tips,0xff44a6ff.toInt())
                        holder.setVisible(R.id.click_layout,false)
                    }
                    // Refused requests use the same grey tip styling as expired requests.
                    3 -> {
                        holder.setVisible(R.id.tips,true)
                        holder.setVisible(R.id.click_layout,false)
                        holder.setText(R.id.tips,"已拒绝")
                        holder.setTextColor(R.id.tips,0xff666666.toInt())
                     }
                    // Status 4 and any unknown status (the else branch below) are bound
                    // identically, as expired.
                    4 -> {
                        holder.setText(R.id.tips,"已失效")
                        holder.setVisible(R.id.tips,true)
                        holder.setVisible(R.id.click_layout,false)
                        holder.setTextColor(R.id.tips,0xff666666.toInt())
                       }
                    else -> {
                        holder.setText(R.id.tips,"已失效")
                        holder.setVisible(R.id.tips,true)
                        holder.setVisible(R.id.click_layout,false)
                        holder.setTextColor(R.id.tips,0xff666666.toInt())
                    }
                }
                // These fields are bound the same way whatever the status is.
                holder.setText(R.id.tv_time, item.sendTimeString)
                holder.setText(R.id.msg_content, item.msgContent)
                Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.iv_head_portrait))

        // Both listeners are attached on every bind, even when click_layout is hidden. The codes
        // passed, 3 for reject here and 2 for confirm below, match the refused and confirmed
        // status codes.
        holder.getView<TextView>(R.id.reject_btn).setOnClickListener {
            messageOfNotifyPresent.alowOrreject(item.msgId.toString(), 3)
        }
        holder.getView<TextView>(R.id.confirm_btn).setOnClickListener {
            messageOfNotifyPresent.alowOrreject(item.msgId.toString(), 2)
        }
    }
}
