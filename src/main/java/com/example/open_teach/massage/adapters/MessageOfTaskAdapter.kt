/*
 * Shows each task message as its send time string and its content in item_message_of_task, with no
 * click handling or status-based logic.
 */
package com.example.open_teach.massage.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_teach.R

class MessageOfTaskAdapter :
    BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_task) {

    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
        holder.setText(R.id.tv_time, item.sendTimeString)
        holder.setText(R.id.tv_content, item.msgContent)
    }

}
