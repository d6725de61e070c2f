/*
 * Holds a reply made of a numeric code, a message and a mutable list of entries, each entry
 * carrying class and assignment ids, an error rate, a count and three lists of Long question ids.
 */
package com.example.open_teach.homeworktest.bean

/**
 * Equality, hashCode and copy cover all three properties, and data is a MutableList, so entries
 * can be added or removed in place.
 */
data class WrongHomeWorkBean(
    val code: Int,
    val `data`: MutableList<Data>,
    val msg: String
) {
    /**
     * Most properties are typed Any, so callers must check or cast their runtime type before use.
     */
    data class Data(
        val paperQuest: List<Long>,
        val bigQuest: List<Long>,
        val smallQuest: List<Long>,
        val answer: Any,
        val assignClassesId: Long,
        val assignClassesName: String,
        val assignId: Int,
        val assignName: String,
        val assignType: Int,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val createTime: Any,
        val createUser: Any,
        val deleteTime: Any,
        val deleteUser: Any,
        val errorRate: Double,
        val errorRateId: Any,
        val fraction: Any,
        val id: Any,
        val isDelete: Any,
        val isPass: Any,
        val number: Int,
        val records: Any,
        val schoolId: Any,
        val schoolName: Any,
        val score: Any,
        val studentId: Any,
        val studentName: Any,
        val subjectId: Any,
        val subjectMainId: Any,
        val subjectSubId: Any,
        val teacherId: Any,
        val teacherName: Any,
        val teachingEditionId: Any,
        val topicType: Any,
        val type: Any,
        val updateTime: Any,
        val updateUser: Any,
        val version: Any
    )
}
