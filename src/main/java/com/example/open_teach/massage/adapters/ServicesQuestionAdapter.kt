/*
 * Lists the quick question titles that CustomerServiceAdapter nests inside type-0 rows. Tapping a
 * title posts it on the default EventBus for whatever subscriber sends the message.
 */
package com.example.open_teach.massage.adapters

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.massage.beans.ServiceTipsBean

import org.greenrobot.eventbus.EventBus

class ServicesQuestionAdapter(data: MutableList<ServiceTipsBean.ContentBean>) :
    BaseQuickAdapter<ServiceTipsBean.ContentBean, BaseViewHolder>(R.layout.item_services_question,data) {


    override fun convert(holder: BaseViewHolder, item: ServiceTipsBean.ContentBean) {
        holder.setText(R.id.tv_question,item.msgTitle)
        // The listener is re-bound for each item, so each tap posts the title of the row that was
        // tapped.
        holder.getView<TextView>(R.id.tv_question).setOnClickListener {
            EventBus.getDefault().post(Event.SendSerViceMsg(item.msgTitle))
        }
    }
}
