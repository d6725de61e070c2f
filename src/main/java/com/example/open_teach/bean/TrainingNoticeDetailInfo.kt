/*
 * Immutable holder for one training notice's details, every field nullable, including its list of
 * class entries.
 */
package com.example.open_teach.bean

data class TrainingNoticeDetailInfo(
    val id: String?,
    val name: String?,
    val schoolName: String?,
    val teacherName: String?,
    val teacherId: String?,
    val remark: String?,
    val createTime: String?,
    val receiveTime: String?,
    val classesList: List<ClassesItemInfo>?
)
