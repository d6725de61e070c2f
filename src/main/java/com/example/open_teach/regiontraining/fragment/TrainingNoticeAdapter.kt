/*
 * Binds each TrainingNoticeInfo to an item_training_notice row. The row shows the name, the
 * remark, the class names, the creation time and a status badge, and a click opens
 * RegionReviewEntryActivity for that notice. Null text fields are shown as empty strings instead
 * of failing.
 */
package com.example.open_teach.regiontraining.fragment

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.TrainingNoticeInfo
import com.example.open_teach.regiontraining.activity.notice.RegionReviewEntryActivity

class TrainingNoticeAdapter :
    BaseQuickAdapter<TrainingNoticeInfo, TrainingNoticeAdapter.ItemViewHolder>(
        R.layout.item_training_notice
    ) {

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * The body runs on the row view, so findViewById and context both refer to this row. Rows are
     * recycled, so every field and both badge styles are set on each bind.
     */
    override fun convert(holder: ItemViewHolder, item: TrainingNoticeInfo) = holder.itemView.run {
        findViewById<TextView>(R.id.tv_subject).text = item.name

        var remark = item.remark ?: ""
        /**
         * ifBlank also treats a whitespace-only remark as missing and shows the default text
         * instead.
         */
        findViewById<TextView>(R.id.tv_desc).text = remark.ifBlank { "请同学们按时去完成地区专练的练习" }

        var classNames = item.classesNames ?: ""
        findViewById<TextView>(R.id.tv_class).text = classNames

        var time = item.createTime ?: ""
        findViewById<TextView>(R.id.tv_time).text = "${time}发布 "
        /**
         * Only the exact string "2" gets the checked style. Any other value, null included, falls
         * to the else branch.
         */
        when (item.status) {
            "2" -> {
                //already check
                findViewById<TextView>(R.id.tv_wait_check).text = "已检查"
                findViewById<TextView>(R.id.tv_wait_check).setTextColor(
                    ContextCompat.getColor(context, R.color.white)
                )
                // Both branches use white text and differ only in badge text and background
                // drawable.
                findViewById<TextView>(R.id.tv_wait_check)
                    .setBackgroundResource(R.drawable.corne_blue_3_train_gray)
            }
            else -> {
                //wait check
                findViewById<TextView>(R.id.tv_wait_check).text = "待检查"
                findViewById<TextView>(R.id.tv_wait_check).setTextColor(
                    ContextCompat.getColor(context, R.color.white)
                )
                findViewById<TextView>(R.id.tv_wait_check)
                    .setBackgroundResource(R.drawable.corne_blue_3_train)
            }
        }

        setOnClickListener {
            // A null id is passed on as an empty string.
            RegionReviewEntryActivity.open(context, item.id ?: "")
        }

    }


}
