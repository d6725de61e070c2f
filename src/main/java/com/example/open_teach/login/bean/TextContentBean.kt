/*
 * Holds a response with a status code, message and Data page, whose list carries TextContent
 * records with title, text and audit fields.
 */
package com.example.open_teach.login.bean

data class TextContentBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val count: Int,
        val list: List<TextContent>,
        val pageIndex: Any,
        val pageSize: Any
    )

    data class TextContent(
        val contentText: String,
        val contentType: Int,
        val createTime: Any,
        val createUser: Any,
        val deleteTime: Any,
        val deleteUser: Int,
        val id: Int,
        val isDelete: Int,
        val status: Int,
        val title: String,
        val updateTime: String,
        val updateUser: Int,
        val version: String
    )
}
