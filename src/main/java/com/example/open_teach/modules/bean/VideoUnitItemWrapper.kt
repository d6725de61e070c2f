package com.example.open_teach.modules.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * wrap unit
 */
data class VideoUnitItemWrapper(
    val unit: VideoUnitItemInfo,
    val listLesson: List<VideoLessonWrapper>
) : BaseExpandNode() {
    // Only a mutable lesson list is exposed as children; otherwise a fresh empty list
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = (listLesson as? MutableList<BaseNode>) ?: ArrayList()
}
