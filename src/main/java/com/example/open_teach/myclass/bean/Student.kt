/*
 * Holds one student's full account record: login details, class, teacher, school and region links,
 * and integer status flags.
 */
package com.example.open_teach.myclass.bean

/**
 * With no renaming annotations, each property name is its JSON key. Here studentNo is an Int,
 * while MultiAddStudentBean.Student reads studentNo into a String.
 */
data class Student(
    val avatar: String,
    val classesId: Long,
    val classesName: String,
    val classesNo: String,
    val engine: Int,
    val id: Long,
    val isDisable: Int,
    val isImprove: Int,
    val password: String,
    val realname: String,
    val regionCityCode: Int,
    val regionCityName: String,
    val regionDistrictId: Int,
    val regionDistrictName: String,
    val regionProvinceCode: Int,
    val regionProvinceName: String,
    val schoolId: Int,
    val schoolName: String,
    val status: Int,
    val studentNo: Int,
    val teacherId: Long,
    val teacherName: String,
    val teacherTel: String,
    val username: String,
    val version: String
)
