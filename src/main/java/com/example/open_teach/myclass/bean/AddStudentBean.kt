/*
 * Holds a parsed server reply made of a status code, a message and a list of message records, each
 * with sender, receiver, dates, delivery states and content.
 */
package com.example.open_teach.myclass.bean

data class AddStudentBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    /**
     * Fields typed Any accept any JSON value, so callers must check or cast them before use.
     */
    data class Data(
        val cid: String,
        val context: String,
        val fileUrl: Any,
        val intent: String,
        val receiveDate: String, // 接收时间
        val receiveId: Long,
        val receiveMail: Any,
        val receivePhone: Any,
        val receiveState: Boolean,
        val receiveUser: String, // 接收人
        val sendDate: String, // 发送日期
        val sendId: Int,
        val sendMail: Any,
        val sendPhone: Any,
        val sendState: Boolean,
        val sendUser: String, // 发送人
        val title: String,
        val type: Int,
        val typeName: String
    )
}
