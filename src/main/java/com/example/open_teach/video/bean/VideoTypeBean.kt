/*
 * Holds a code, a message and a mutable list of categories, each with an id, name and status.
 */
package com.example.open_teach.video.bean

data class VideoTypeBean(
    val code: String,
    val `data`: MutableList<Data>,
    val msg: String
) {
    data class Data(
        val categoryName: String,
        val createTime: String,
        val id: String,
        val status: String
    )
}
