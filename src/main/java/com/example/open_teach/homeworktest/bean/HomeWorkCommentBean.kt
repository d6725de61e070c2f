/*
 * Wraps code and msg around a list of homework comment rows, each an immutable data class.
 */
package com.example.open_teach.homeworktest.bean

/**
 *
 * 作业评论类
 * */
data class HomeWorkCommentBean(
    val code: Int,
    val data: List<Data>,
    val msg: String
) {
    /**
     * Each row pairs a comment with startScore and endScore bounds; deleteTime is typed Any,
     * unlike the String create and update times.
     */
    data class Data(
        val comment: String,
        val createTime: String,
        val createUser: Int,
        val deleteTime: Any,
        val deleteUser: Int,
        val endScore: Int,
        val id: Long,
        val isDelete: Int,
        val scoreSlot: String,
        val startScore: Int,
        val status: Int,
        val teacherId: Int,
        val updateTime: String,
        val updateUser: Int,
        val version: String
    )
}
