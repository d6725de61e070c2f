/*
 * Models a response envelope of a code, a message and a payload of four string fields.
 */
package com.example.open_teach.video.bean

data class VideoHistoryBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val category: String,
        val edition: String,
        val grade: String,
        val subject: String
    )
}
