/*
 * Data classes holding a code, a message and one page of students; only Student is Serializable or
 * mutable.
 */
package com.example.open_teach.myclass.bean

import java.io.Serializable

data class StudentListBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * count, pageIndex and pageSize are stored as given; nothing checks that the list size fits
     * pageSize or count.
     */
    data class Data(
        val count: Int,
        val list: List<Student>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * selected defaults to false and is the only var, so it can be toggled in place; as a
     * constructor property it takes part in equals and hashCode, so toggling it changes equality.
     */
    data class Student(
        val avatar: String,
        val classesId: Long,
        val classesName: String,
        val engine: Int,
        val gradeId: Int,
        val gradeName: String,
        val id: Long,
        val isDisable: Int,
        val isImprove: Int,
        val names: String,
        val parentId: String,
        val parentName: String,
        val parentTel: String,
        val password: String,
        val realname: String,
        val regionCityCode: String,
        val regionCityName: String,
        val regionDistrictId: Int,
        val regionDistrictName: String,
        val regionProvinceCode: String,
        val regionProvinceName: String,
        val schoolId: Int,
        val schoolName: String,
        val sex: String,
        val status: Int,
        val studentLd: String,
        val studentNo: Int,
        val teacherId: Int,
        val teacherName: String,
        val teacherTel: String,
        val telephone: String,
        val username: String,
        val verificationCode: String,
        val version: String,
        val isOverdue:String,
        var selected :Boolean = false
    ): Serializable
}
