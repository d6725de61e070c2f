/*
 * Describes a paged class-list response as Gson parses it: a status code and message wrap a Data
 * page whose entries are MyClasses records.
 */
package com.example.open_teach.main.bean

import com.google.gson.annotations.SerializedName

data class ClassListBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val count: Int,
        val pageIndex: Int,
        val pageSize: Int,
        @SerializedName(value = "myClassesList",alternate = ["list"])
        val myClassesList: MutableList<MyClasses>
    )

    data class MyClasses(
        var isSelected: Boolean,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        var classesNotice: String,//班级公告
        val gradeId: Int,
        val id: Long,
        val inviteUrl: Any,
        val personCount: Int,
        val schoolId: Int,
        val schoolName: String,
        val shareUrl: Any,
        val status: Int,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Int,
        var teachingEditionName: String,//教材
        val telephone: Any,
        val version: String,
        var selectStudentId:String = "",
    )
}
