/*
 * Holds an invitation response as immutable values: a numeric code, a message and a nested Data
 * record describing one class, its teacher, school and invite and share URLs.
 */
package com.example.open_teach.myclass.bean

data class InviteQrCodeBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Fields typed Any accept any non-null value, so callers must check or cast them before use;
     * id is a Long, while the other ids are Int.
     */
    data class Data(
        val classesId: Int,
        val classesName: String,
        val classesNo: String,
        val classesNotice: String,
        val gradeId: Int,
        val id: Long,
        val inviteUrl: String,
        val personCount: Any,
        val shareUrl: String,
        val status: Any,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Int,
        val teachingEditionName: String,
        val telephone: String,
        val version: String,
        val classesIds: Any,
        val createUser: Any,
        val paidStudentRate: Any,
        val schoolId: Int,
        val schoolName: String,
        val studentId: Any,
        val studentIds: Any,
        val studentName: Any,
        val updateUser: Any,
        val vipStudentCount: Any,
        val vipStudentRate: Any
    )
}
