/*
 * Draws the lesson rows (view type 2) of the node-based video catalog and keeps a single lesson
 * selected. Selection lives in each wrapper's isChecked flag. onClick writes that flag across the
 * adapter's data, and convert only reads it to show the icon and highlight colour. After updating
 * the flags, onClick passes the tapped lesson to the caller's callback and redraws the whole list.
 */
package com.example.open_teach.modules.video.videocatalog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.modules.bean.VideoLessonItemInfo
import com.example.open_teach.modules.bean.VideoLessonWrapper
import com.example.open_teach.modules.bean.VideoUnitItemWrapper

/**
 * 小节条目
 */
class VideoLessonProvider(private val onLessonItemClick: (VideoLessonItemInfo) -> Unit) : BaseNodeProvider() {

    /**
     * This view type must differ from the unit rows' type 1 so the adapter sends lesson nodes to
     * this provider.
     */
    override val itemViewType = 2
    override val layoutId: Int get() = R.layout.item_video_lesson

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item is VideoLessonWrapper) {
            helper.itemView.findViewById<TextView>(R.id.tv_lesson_name).text =
                item.lesson.periodName ?: ""
            // 切换显示分组选中效果
            if (item.isChecked) {
                helper.itemView.findViewById<ImageView>(R.id.iv_lesson_icon).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_lesson_name).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_44A6FF))
            } else {
                // INVISIBLE keeps the icon's space, so the name does not shift when the selection
                // changes.
                helper.itemView.findViewById<ImageView>(R.id.iv_lesson_icon).visibility = View.INVISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_lesson_name).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_333333))
            }
            // The status text is cleared on every bind, so a recycled row never keeps an earlier
            // value.
            helper.itemView.findViewById<TextView>(R.id.tv_lesson_status).text =
                ""
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is VideoLessonWrapper) {
            // 单一选中处理
            val entities = getAdapter()?.data ?: mutableListOf()
            // Lessons are updated both inside every unit's listLesson and as flat lesson nodes, so
            // rows that are collapsed now are correct once shown. For example, tapping lesson id 7
            // sets isChecked true on each wrapper whose lesson id is 7 and false on all others.
            entities.forEach { entity ->
                when (entity) {
                    is VideoUnitItemWrapper -> {
                        entity.listLesson.forEach {
                            it.isChecked = (it.lesson.id == data.lesson.id)
                        }
                    }
                    is VideoLessonWrapper -> {
                        entity.isChecked = (data.lesson.id == entity.lesson.id)
                    }
                }
            }

            // The callback runs before the redraw and receives the bare lesson, not its wrapper.
            onLessonItemClick.invoke(data.lesson)
            // A full refresh is needed because any row, not just the tapped one, may have lost its
            // check.
            getAdapter()?.notifyDataSetChanged()
        } else {
            Toast.makeText(context, "未知的数据类型", Toast.LENGTH_SHORT).show()
        }
    }
}
