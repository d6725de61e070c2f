/*
 * Wraps the message-center answer as code, msg and a mutable list of Data, each type carrying its
 * own SingleMessageListBean.MessageBean list.
 */
package com.example.open_main.bean

/**
 * The message center: one entry per message type with its unread count and latest messages.
 */
data class MessageListBean(
    val code: Int,
    val data: MutableList<Data>,
    val msg: String
) {
    data class Data(
        val msgType: Int,
        val msgTypeName: String,
        val noRead: Int,
        val list: List<SingleMessageListBean.MessageBean>
    )
}
