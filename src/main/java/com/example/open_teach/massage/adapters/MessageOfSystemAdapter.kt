/*
 * Binds each system message's year, month-day date, title and content into item_message_of_system.
 * The year and the date are taken from two different time strings.
 */
package com.example.open_teach.massage.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.DateUtils
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_teach.R

class MessageOfSystemAdapter :
    BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_system) {
    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
        // The year is the first four characters of sendTimeString, so that string needs at least
        // four characters.
        holder.setText(R.id.tv_year, item.sendTimeString.subSequence(0, 4))
        // sendTimeStringSystem must match the pattern "yyyy年MM月dd日 HH:mm". The parsed value is
        // then reformatted to "MM-dd", which drops the year and the time.
        var  data = DateUtils.dateParse(item.sendTimeStringSystem,"yyyy年MM月dd日 HH:mm")
        var time =  DateUtils.dateFormat(data,"MM-dd")
        holder.setText(R.id.tv_date, time)
        holder.setText(R.id.tv_title, item.msgTitle)
        holder.setText(R.id.tv_content, item.msgContent)

    }
}
