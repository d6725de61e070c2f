/*
 * Describes a response with a numeric code, a message and a login payload holding an expiration
 * time, a token, a picture string, and teacher and student records. UserInfoBean holds Data, which
 * holds TeacherDTO, Student and a Teacher type from BaseUserInfoBean, with no methods beyond those
 * generated for data classes.
 */
package com.example.open_teach.login.bean

/**
 * code, msg and data are var, so the whole envelope can be reassigned after construction, and
 * every property type is non-nullable.
 */
data class UserInfoBean(var code: Int, var msg: String, var data: Data) {

    /**
     * expirationTime and teacherDTO are val while the other four are var, so only those four can
     * be replaced in place.
     */
    data class Data(
        val expirationTime: Long,
        val teacherDTO: TeacherDTO,
        var teacher: BaseUserInfoBean.Teacher,
        var student: Student,
        var httpHeadPic: String,
        var token: String
    )

    data class Student(
        var id: String,
        var createDate: Long,
        var updateDate: Long,
        var isDeleted: Int,
        var deleteDate: Long,
        var headPic: String,
        var name: String,
        var mobile: String,
        var userName: String,
        var password: String,
        var idCardNumber: String,
        var parentMobile: String,
        var provinceId: String,
        var provinceName: String,
        var cityId: String,
        var cityName: String,
        var areaId: String,
        var areaName: String,
        var schoolId: String,
        var gradeId: String,
        var gradeClassesId: String,
        var teacherName: String,
        var teacherMobile: String,
        var vipEndDate: String,
        var vipType: Int,
        var ban: Int,
        var isPerfect: Int,
        var schoolName: String,
        var gradeName: String,
        var gradeClassesName: String
    )

    /**
     * Fields typed Any accept any non-null value, so readers must check or cast them before use,
     * and every field here is val.
     */
    data class TeacherDTO(
        val id: Int,
        val isImprove: Int,
        val realname: Any,
        val status: Int,
        val telephone: String,
        val username: Any,
        val areaId: Any,
        val areaName: Any,
        val audit: Int,
        val ban: Int,
        val cityId: Any,
        val cityName: Any,
        val createDate: Long,
        val deleteDate: Long,
        val gradeClassesId: Any,
        val gradeClassesName: Any,
        val gradeId: Any,
        val gradeName: Any,
        val headPic: String,
        val isDeleted: Int,
        val isPerfect: Int,
        val mobile: String,
        val name: Any,
        val password: String,
        val provinceId: Any,
        val provinceName: Any,
        val schoolId: Any,
        val schoolName: Any,
        val updateDate: Long,
        val userName: Any,
        val vipEndDate: Any,
        val vipType: Int
    )
}
