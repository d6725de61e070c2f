/*
 * Models a paged response in which a status code and message wrap a Data block holding a total
 * count, the page index and size, and one StudentBean per student row. These classes hold values
 * only: nothing here parses, checks or converts them.
 */
package com.example.open_teach.homeworktest.bean

/**
 * 根据作业id,获取提交作业名单
 */
data class HomeWorkInfoBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    /**
     * Nothing ties count to list, so count can differ from list.size when only one page is loaded.
     */
    data class Data(
        val count: Int,
        val list: List<StudentBean>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * Each field typed Any takes a value of any non-null type. selected is the only var and
     * defaults to false, so it can change after construction while every other field stays fixed.
     */
    data class StudentBean(
        val assignClassesId: Long,
        val assignClassesName: String,
        val assignId: Int,
        val assignName: String,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val studentNo: String,
        val createTime: Any,
        val createUser: Any,
        val deleteTime: Any,
        val deleteUser: Any,
        val finishStatus: Int,
        val id: Int,
        val isDelete: Int,
        val isPass: Any,
        val schoolId: Int,
        val schoolName: String,
        val score: Double,
        val startTime: Any,
        val status: Int,
        val studentId: Long,
        val studentIsDelete: Int,
        val studentName: String,
        val submitTime: Any,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Int,
        val updateTime: Any,
        val updateUser: Any,
        val version: String,
        var selected: Boolean = false,
        val allCount: Int,
        val answerTime: Any,
        val answerTimeName: Any,
        val assignType: Int,
        val bigQuest: List<Int>,
        val finishCount: Int,
        val paperQuest: List<Int>,
        val receiveTime: String,
        val remark: String,
        val requirement: Int,
        val requirementName: String,
        val smallQuest: List<Int>,
        val state: Any,
        val stateName: String,
        val totalScore: Double,
        val wrongCount: Int
    )
}
