/*
 * The usual code, data and msg answer, whose single Data field carries the flag; msg may be null.
 */
package com.example.open_main.bean

/**
 * Whether the teacher has unread messages: isNoRead 1 means none are unread.
 */
data class NotReadTagBean(
    val code: Int,
    val data: Data,
    val msg: String?
) {
    data class Data(
        val isNoRead: Int
    )
}
