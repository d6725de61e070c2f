/*
 * Holds a response code and message, with a StudentListBean.Student as its data.
 */
package com.example.open_teach.myclass.bean

data class TeacherInfoBean(
    val code: Int,
    val `data`: StudentListBean.Student,
    val msg: String
)
