/*
 * Holds one training notice's fields, all nullable, with its class names kept as one string and a
 * status.
 */
package com.example.open_teach.bean

data class TrainingNoticeInfo(
    val id: String?,
    val name: String?,
    val schoolName: String?,
    val teacherName: String?,
    val teacherId: String?,
    val createTime: String?,
    val receiveTime: String?,
    val classesNames: String?,
    val remark: String?,
    val status: String?,
)
