/*
 * Binds each notification message's display time, title and body into item_message_of_notify, with
 * no click handling.
 */
package com.example.open_teach.massage.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_teach.R

class MessageOfNotifyAdapter :
    BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_notify) {

    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
        // Uses sendTimeShow, while the task and class adapters show sendTimeString.
        holder.setText(R.id.send_time, item.sendTimeShow)
        holder.setText(R.id.title, item.msgTitle)
        holder.setText(R.id.content, item.msgContent)
    }

}
