/*
 * Holds a response whose single Data payload carries an avatar, content text and a list of id,
 * title and content entries.
 */
package com.example.open_teach.massage.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ServiceTipsBean(
    val code: String,
    val `data`: Data,
    val msg: String
) {
    /**
     * Implements MultiItemEntity so a multi-type list adapter can read itemType, which is mutable
     * and defaults to 0.
     */
    data class Data(
        override var itemType: Int=0,
        val avatar : String="",
        val list: List<ContentBean>,
        val content: String
    ):MultiItemEntity
    data class  ContentBean(val id: String,
                          val msgTitle: String,
                          val msgContent: String,)
}
