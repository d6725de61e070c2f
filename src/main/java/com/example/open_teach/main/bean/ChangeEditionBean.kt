/*
 * Holds a reply made of a status code, a message and a nested Data record describing one class:
 * its school, teacher, teaching edition and student statistics.
 */
package com.example.open_teach.main.bean

/**
 * Being a data class, equality, hashCode, toString and copy are all built from code, data and msg.
 */
data class ChangeEditionBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Nested rather than inner, so Data holds no reference to the outer object; its Any-typed
     * fields carry no element type, so readers must cast them before use.
     */
    data class Data(
        val classesId: Int,
        val classesIds: Any,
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
        val studentIds: Any,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Int,
        val teachingEditionName: String,
        val telephone: Any,
        val version: String,
        val createUser: Any,
        val paidStudentRate: Any,
        val studentId: Any,
        val studentName: Any,
        val updateUser: Any,
        val vipStudentCount: Any,
        val vipStudentRate: Any
    )
}
