/*
 * Holds a response made of a status code, a message and a Data payload, which nests a count and a
 * list of CommentBean records.
 */
package com.example.open_teach.video.bean

data class VideoCommentBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * count is stored apart from list, and nothing here ties it to the list's size.
     */
    data class Data(
        val count: Int,
        val list: List<CommentBean>,
        val pageIndex: Any,
        val pageSize: Any
    )

    /**
     * Fields typed Any accept any non-null value; only id, tutorialId, content, createName,
     * createTime, userName, userAvatar and version have concrete types.
     */
    data class CommentBean(
        val categoryId: Any,
        val categoryName: Any,
        val content: String,
        val createName: String,
        val createTime: String,
        val createUser: Any,
        val deleteName: Any,
        val deleteTime: Any,
        val deleteUser: Any,
        val id: Int,
        val status: Any,
        val tutorialId: Int,
        val tutorialName: Any,
        val updateName: Any,
        val updateTime: Any,
        val updateUser: Any,
        val userAvatar: String,
        val userId: Any,
        val userName: String,
        val userType: Any,
        val version: String
    )
}
