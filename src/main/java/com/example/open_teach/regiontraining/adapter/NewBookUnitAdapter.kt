/*
 * Shows each unit's name, with the expand indicator shown and the lock hidden on every row. A tap
 * posts the unit id to the default EventBus instead of navigating itself.
 */
package com.example.open_teach.regiontraining.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.regiontraining.bean.BookThreeBean

import org.greenrobot.eventbus.EventBus

class NewBookUnitAdapter :
    BaseQuickAdapter<BookThreeBean.Unit, BaseViewHolder>(R.layout.item_book_unit_with_out_two) {

    override fun convert(helper: BaseViewHolder, item: BookThreeBean.Unit) {
        helper.setText(R.id.keshi_name, item.unitName)
        helper.setVisible(R.id.down_up, true)
        helper.setVisible(R.id.vip_lock, false)
        // Any subscriber to Event.GetTestId gets the id as a string.
        helper.getView<RelativeLayout>(R.id.item_book_unit_top).setOnClickListener {
            EventBus.getDefault().post(Event.GetTestId(item.id.toString()))
        }
    }


}
