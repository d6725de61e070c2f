/*
 * Models a response as a numeric code and message wrapping one payload of three mutable lists:
 * editions, grades and subjects.
 */
package com.example.open_teach.video.bean

data class VideoAllTypeBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val edition: MutableList<Edition>,
        val grade: MutableList<Grade>,
        val subject: MutableList<Subject>
    )

    /**
     * Because twos is typed Any, any value fits, so callers must cast it before use.
     */
    data class Edition(
        val id: Int,
        val isShow: Int,
        val name: String,
        val sort: Int,
        val twos: Any
    )

    data class Grade(
        val gradeId: Int,
        val gradeName: String,
        val stageType: Int,
        val status: Boolean,
        val version: String
    )

    /**
     * The user fields, including upadteUser, are typed Any and carry no fixed shape.
     */
    data class Subject(
        val createTime: String,
        val createUser: Any,
        val deleteTime: String,
        val deleteUser: Any,
        val status: Boolean,
        val subjectId: Int,
        val subjectName: String,
        val upadteUser: Any,
        val updateTime: String,
        val version: String
    )
}
