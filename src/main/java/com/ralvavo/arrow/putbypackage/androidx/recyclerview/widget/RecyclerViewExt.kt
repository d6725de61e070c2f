/*
 * Simulates a tap on a list item after a fixed delay. It clicks either the whole row or one child
 * view found by id, and shows a short toast when no view holder is found for that position.
 */
package com.ralvavo.arrow.putbypackage.androidx.recyclerview.widget

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

/**
 * 延迟点击指定位置的列表项，clickableAreaResId 为 0 时点击整个列表项，否则点击其中对应的控件
 */
fun RecyclerView.click(position: Int, clickableAreaResId: Int = 0) {
    val delay =
        500L // 延迟 500 毫秒后执行点击
    // The view holder is looked up only when the posted action runs, 500 ms later, so it reflects
    // the layout at that moment.
    postDelayed({
        (findViewHolderForAdapterPosition(position)?.run {
            (if (clickableAreaResId == 0) {
                itemView
            } else {
                itemView.findViewById<View>(clickableAreaResId)
            }).performClick()
        } ?: run {
            Toast.makeText(context, "切换列表项失败", Toast.LENGTH_SHORT).show()
        })
    }, delay)
}
