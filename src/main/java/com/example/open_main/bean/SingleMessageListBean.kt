/*
 * Models a message-list response: a status code and text wrap Data, which groups the messages with
 * their type and unread count.
 */
package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SingleMessageListBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val data: List<MessageBean>,
        val msgType: Int,
        val msgTypeName: String,
        val noRead: Int
    )

    /**
     * Implements MultiItemEntity so that a multi-type adapter from the com.chad.library adapter
     * library can choose each message row's layout from its itemType value.
     */
    data class MessageBean(
        val sendTimeShow: String,
        val avatar: String,
        val createTime: String,
        val getMsgCountType: Int,
        val getMsgUserType: Int,
        val msgContent: String,
        val sendTimeStringSystem: String,
        val msgId: Int,
        val msgName: String,
        val msgStatus: Int,
        val msgTitle: String,
        val msgType: Int,
        val msgTypeName: String,
        val sendTimeString: String,
        val sendTime: String,
        val studentId: Long,
        val applicationStatus: Int,
        val studentMsgStatus: Int,
        override val itemType: Int
    ) : MultiItemEntity
}
