/*
 * Holds just a response code and a message, with no data field.
 */
package com.example.open_teach.main.bean

data class SendNoticeBean(
    val code: Int,
    val msg: String
)
