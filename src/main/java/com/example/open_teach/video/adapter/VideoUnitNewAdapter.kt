/*
 * Binds one row per VideoDetail in the unit list, switching between a normal mode and an edit
 * mode. In normal mode each row shows a purchase-state label. In edit mode, unpaid rows also show
 * a checkmark and a price. State is shared through the adapter's isedit flag and the isSelected
 * and isShowColor flags on every item in data. Each click handler changes those flags across all
 * items, posts an EventBus event and calls notifyDataSetChanged, so convert repaints every row
 * from the new flags.
 */
package com.example.open_teach.video.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.bean.VideoDetailListBean
import org.greenrobot.eventbus.EventBus

class VideoUnitNewAdapter(val layoutres: Int) : BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {

    /**
     * Edit-mode flag read by every bind; in this adapter only the pay_lock click assigns it, and
     * only to true.
     */
    private var isedit = false

    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        // isShowColor marks the row last clicked: its name gets the highlight colour and every
        // other row's name gets the default colour.
        if (item.isShowColor) {
            holder.setTextColor(R.id.unit_name, 0xFF44A6FF.toInt())
        } else {
            holder.setTextColor(R.id.unit_name, 0xFF333333.toInt())
        }
        if (!isedit) {
            holder.setVisible(R.id.select_img, false)
            holder.setVisible(R.id.price, false)
            // Outside edit mode the checkmark and price are hidden. isPaid 0 and 1 show their
            // label and 2 hides it. Any other value leaves the label as the recycled view last had
            // it.
            when (item.isPaid) {
                0 -> {
                    holder.setText(R.id.buy_state, "免费")
                    holder.setVisible(R.id.buy_state, true)
                }
                1 -> {
                    holder.setText(R.id.buy_state, "已购买")
                    holder.setVisible(R.id.buy_state, true)
                }
                2 -> {
                    holder.setText(R.id.buy_state, "未购买")
                    holder.setVisible(R.id.buy_state, false)
                }
            }
        } else {
            holder.setVisible(R.id.select_img, true)
            if (item.isSelected) {
                holder.setImageResource(R.id.select_img, R.mipmap.video_select)
            } else {
                holder.setImageResource(R.id.select_img, R.mipmap.video_select_not)
            }
            holder.setVisible(R.id.price, true)
            holder.getView<TextView>(R.id.price).text = item.price.toString()
            // In edit mode only isPaid 2 rows keep the checkmark and price shown above. Free (0)
            // and bought (1) rows hide both and show their label instead.
            when (item.isPaid) {
                0 -> {
                    holder.setVisible(R.id.select_img, false)
                    holder.setText(R.id.buy_state, "免费")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.price, false)
                }
                1 -> {
                    holder.setVisible(R.id.price, false)
                    holder.setVisible(R.id.select_img, false)
                    holder.setText(R.id.buy_state, "已购买")
                    holder.setVisible(R.id.buy_state, true)
                }
                2 -> {
                    holder.setVisible(R.id.buy_state, false)
                }
            }
        }
        holder.getView<ImageView>(R.id.pay_lock).setOnClickListener(object : View.OnClickListener {//进入编辑状态并全部选中
            override fun onClick(v: View?) {
                isedit = true
                EventBus.getDefault().post(Event.ShowEditVideoUnit())
                // Flags are set before ReFreshVideoUnitSelected is posted, so handlers of that
                // event already see every row selected; the redraw then shows all rows in edit
                // mode.
                for (datum in data) {
                    datum.isSelected = true
                }
                EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
                notifyDataSetChanged()
            }
        })


        holder.setText(R.id.unit_name, item.periodName)
        holder.getView<TextView>(R.id.unit_name).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(Event.VideoUnitClick(item))
                // Rows equal to the clicked item end with isShowColor true and all others false,
                // so the full redraw moves the highlight off the previous row.
                for (datum in data) {
                    datum.isShowColor = datum == item
                }
                notifyDataSetChanged()
            }
        })

        // Tapping anywhere on the row layout does the same as tapping the name: post the click
        // event and move the highlight.
        holder.getView<RelativeLayout>(R.id.click_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(Event.VideoUnitClick(item))
                for (datum in data) {
                    datum.isShowColor = datum == item
                }
                notifyDataSetChanged()
            }
        })

    }
}
