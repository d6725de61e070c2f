/*
 * Models the server reply to assigning homework: a message, a status code and the saved assignment
 * record nested as Data.
 */
package com.example.open_teach.homeworktest.bean

/**
 * 布置作业结果实体类
 * */
data class SendHomeWorkResultBean (
    val msg: String? = null,
    val code: Int? = null,
    val data: Data? = null
){
    /**
     * Every field is nullable and defaults to null, so any subset can be set; the Any-typed fields
     * hold values whose shape the code does not fix.
     */
    data class Data (
        val teacherName: String? = null,
        val remark: Any? = null,
        val requirement: Int? = null,
        val studentIds: Any? = null,
        val type: Int? = null,
        val version: String? = null,
        val threeIds: Any? = null,
        val receiveTime: Any? = null,
        val teacherId: Int? = null,
        val teachingEditionId: Int? = null,
        val schoolId: Int? = null,
        val name: String? = null,
        val id: Int? = null,
        val schoolName: String? = null,
        val status: Any? = null
    )
}
