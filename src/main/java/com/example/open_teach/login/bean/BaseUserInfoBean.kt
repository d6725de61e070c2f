/*
 * Holds a user-info result as plain data: a message, an integer code and a Data value carrying one
 * Student, one Teacher and a head-picture string. As data classes, each gets equals, hashCode,
 * toString and copy built from its constructor properties.
 */
package com.example.open_teach.login.bean

/**
 * All properties are non-null vars, so they can be reassigned but never set to null from Kotlin.
 */
data class BaseUserInfoBean
  (var msg: String,
   var code: Int,
   var data: Data) {

  // Both student and teacher are required; neither may be null.
  data class Data constructor(var student: Student,
                              var teacher: Teacher,
                              var httpHeadPic: String)


  // Every Student property is a mutable var; dates are Long values except vipEndDate, which is a
  // String.
  data class Student(var updateDate: Long,
                     var cityId: String,
                     var ban: Int,
                     var gradeClassesId: String,
                     var password: String,
                     var isDeleted: Int,
                     var cityName: String,
                     var areaName: String,
                     var schoolId: String,
                     var schoolName: String,
                     var id: String,
                     var createDate: Long,
                     var deleteDate: Long,
                     var vipEndDate: String,
                     var gradeId: String,
                     var gradeName: String,
                     var teacherName: String,
                     var mobile: String,
                     var vipType: Int,
                     var userName: String,
                     var headPic: String,
                     var provinceId: String,
                     var areaId: String,
                     var gradeClassesName: String,
                     var name: String,
                     var idCardNumber: String,
                     var isPerfect: Int,
                     var teacherMobile: String,
                     var parentMobile: String,
                     var provinceName: String)


  // Only idCardNumber is mutable; the Any-typed fields must be checked or cast before use, unlike
  // their typed Student counterparts.
  data class Teacher constructor(
    val areaId: String,
    val areaName: String,
    var idCardNumber: String,
    val audit: Int,
    val ban: Int,
    val cityId: String,
    val cityName: String,
    val createDate: Long,
    val deleteDate: Long,
    val gradeClassesId: Any,
    val gradeClassesName: String,
    val gradeId: Any,
    val gradeName: Any,
    val headPic: String,
    val id: String,
    val isDeleted: Int,
    val isPerfect: Int,
    val mobile: String,
    val name: String,
    val password: String,
    val provinceId: String,
    val provinceName: String,
    val schoolId: String,
    val schoolName: String,
    val updateDate: Long,
    val userName: String,
    val vipEndDate: Any,
    val vipType: Int)

}
