package com.example.open_teach.bean

/**
 * 这个bean是下载的bean
 */
data class CourseDownLoadInfo(
        val id: Int,
        val name: String?
)
