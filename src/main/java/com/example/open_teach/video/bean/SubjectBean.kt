/*
 * Named list entry whose mutable itemType lets a multi-item adapter choose its view type.
 */
package com.example.open_teach.video.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SubjectBean(
    override var itemType: Int = SELECT_TAB_NOT,
    val name:String,
    val id : String
) :
    MultiItemEntity {
    companion object {
        /**
         * itemType defaults to SELECT_TAB_NOT (1); assigning SELECT_TAB (0) switches the layout.
         */
        const val SELECT_TAB = 0
        const val SELECT_TAB_NOT = 1
    }
}
