/*
 * Gives every RecyclerView item the same four offsets, read from the spaces map on each layout
 * pass, so changes to the map take effect at the next layout. Position and item type are ignored,
 * so neighbouring items get both spacings between them: bottom 10 and top 10 make a 20-pixel gap.
 */
package com.example.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that puts fixed spacing (in pixels) around every item of a RecyclerView.
 * The map holds "top_space", "bottom_space", "left_space" and "right_space"; a missing key
 * means no spacing on that side.
 */
class SpacesItemDecoration(private val spaces: HashMap<String, Int>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spaces["top_space"] ?: 0
        outRect.bottom = spaces["bottom_space"] ?: 0
        outRect.left = spaces["left_space"] ?: 0
        outRect.right = spaces["right_space"] ?: 0
    }
}
