/*
 * Pairs a lesson with a mutable checked flag for node-based lists.
 */
package com.example.open_teach.modules.bean

import com.chad.library.adapter.base.entity.node.BaseNode

/**主数据类，
 * 主数据类中可以添加各种所需的成员变量
 */

data class VideoLessonWrapper(val lesson: VideoLessonItemInfo,var isChecked:Boolean):BaseNode(){
    /**
     * Null means this node has no children.
     */
    override val childNode: MutableList<BaseNode>? = null
}
