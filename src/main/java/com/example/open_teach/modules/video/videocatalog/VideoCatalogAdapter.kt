/*
 * Renders the catalog as a two-level tree of unit rows and lesson rows. Each row kind is drawn by
 * its own provider, and lesson taps go to the click callback passed in.
 */
package com.example.open_teach.modules.video.videocatalog

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.example.open_teach.modules.bean.VideoLessonItemInfo
import com.example.open_teach.modules.bean.VideoLessonWrapper
import com.example.open_teach.modules.bean.VideoUnitItemWrapper

class VideoCatalogAdapter(onLessonItemClick: (VideoLessonItemInfo) -> Unit) : BaseNodeAdapter() {

    init {
        addNodeProvider(VideoUnitProvider())
        // The click callback is handed only to the lesson provider, so unit rows get none.
        addNodeProvider(VideoLessonProvider(onLessonItemClick))
    }

    /**
     * Chooses the row type by the node's class; any other node class yields -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is VideoUnitItemWrapper) {
        UNIT_ITEM_VIEW_TYPE
    } else if (data[position] is VideoLessonWrapper) {
        LESSON_ITEM_VIEW_TYPE
    } else {
        -1
    }

    companion object {
        const val UNIT_ITEM_VIEW_TYPE = 1

        const val LESSON_ITEM_VIEW_TYPE = 2
    }
}
