/*
 * Holds a student detail response: code and message, plus a Data wrapper carrying exactly one
 * StudentInfo.
 */
package com.example.open_teach.myclass.bean

data class StudentDetailBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val studentInfo: StudentInfo
    )

    /**
     * Ids and phone numbers are all strings; only vipType is an Int.
     */
    data class StudentInfo(
        val calssId: String,
        val className: String,
        val classesStudentMiddleId: String,
        val headPic: String,
        val mobile: String,
        val parentMobile: String,
        val studentId: String,
        val studentName: String,
        val vipType: Int
    )
}
