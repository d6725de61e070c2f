package com.example.open_main.bean

/**
 * The JSON payload of a push message: its type (201 notice, 202 system, 203 class, 204 homework,
 * 105/108 refresh only) and the title and text the notification shows.
 */
data class MessagePushBean(
    val type: Int,
    val title: String?,
    val context: String?
)
