/*
 * Pairs a status code and message with one Data record describing a class, giving its school,
 * teacher and teaching edition by name and id.
 */
package com.example.open_teach.myclass.bean

data class CreateClassBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    /**
     * Four fields are typed Any, so they accept a value of any type.
     */
    data class Data(
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val classesNotice: String,
        val gradeId: Int,
        val id: Long,
        val inviteUrl: Any,
        val personCount: Any,
        val schoolId: Int,
        val schoolName: String,
        val shareUrl: Any,
        val status: Int,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Int,
        val teachingEditionName: String,
        val telephone: Any,
        val version: String
    )
}
