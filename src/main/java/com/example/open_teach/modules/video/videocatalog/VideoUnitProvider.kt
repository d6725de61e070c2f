/*
 * Draws the unit header rows (view type 1) of the video catalog: the unit name plus an arrow whose
 * angle shows whether the unit is open. Tapping a unit with lessons collapses it, or expands it
 * and collapses the others. Both actions pass EXPAND_COLLAPSE_PAYLOAD, so the adapter rebinds
 * through the payload convert, which animates the arrow instead of redrawing the row. Full binds
 * set the angle directly. Units without lessons only show a toast.
 */
package com.example.open_teach.modules.video.videocatalog

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.modules.bean.VideoUnitItemWrapper

/**
 * 单元条目
 */
class VideoUnitProvider : BaseNodeProvider() {

    override val itemViewType = 1
    override val layoutId: Int get() = R.layout.item_video_unit

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode,
        payloads: List<Any>
    ) {
        // No payload means a full bind, which sets the name and the arrow without animation.
        if (payloads.isEmpty()) {
            convert(helper, item)
            return
        }
        for (payload in payloads) {
            // Only the expand/collapse tag starts the arrow animation; any other payload is
            // ignored.
            if (payload is Int && payload == EXPAND_COLLAPSE_PAYLOAD) {
                if (item is VideoUnitItemWrapper) {
                    setArrowSpin(
                        helper,
                        item,
                        true
                    )
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item is VideoUnitItemWrapper) {
            helper.itemView.findViewById<TextView>(R.id.tv_unit_name).text =
                item.unit?.periodName ?: ""
            setArrowSpin(
                helper,
                item,
                false
            )
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is VideoUnitItemWrapper) {
            // The check is true when listLesson is null or empty: null != false is true, so such
            // units never expand.
            if (data.listLesson?.isEmpty() != false) {
                Toast.makeText(context, "课程即将上线", Toast.LENGTH_SHORT).show()
            } else if (data.isExpanded) {
                getAdapter()?.collapse(position, parentPayload = EXPAND_COLLAPSE_PAYLOAD)
            } else {
                // The same tag goes to both the expanded and collapsed headers, so every affected
                // arrow animates.
                getAdapter()?.expandAndCollapseOther(
                    position,
                    expandPayload = EXPAND_COLLAPSE_PAYLOAD,
                    collapsePayload = EXPAND_COLLAPSE_PAYLOAD
                )
            }
        } else {
            Toast.makeText(context, "未知的数据类型", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The arrow sits at 0° when expanded and 180° when collapsed. With isAnimate it turns from its
     * current angle over 200 ms with deceleration; otherwise it jumps there.
     */
    private fun setArrowSpin(
        helper: BaseViewHolder,
        data: VideoUnitItemWrapper,
        isAnimate: Boolean
    ) {
        val arrow = helper.getView<ImageView>(R.id.iv_unit_arrow)
        if (data.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                arrow.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                arrow.rotation = 180f
            }
        }
    }

    companion object {
        /**
         * 110 is only a tag that the payload convert compares against.
         */
        private const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
