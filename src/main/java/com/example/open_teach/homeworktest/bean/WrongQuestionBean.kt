/*
 * Wraps a response code, a message and one data payload.
 */
package com.example.open_teach.homeworktest.bean

data class WrongQuestionBean(
    val code: Int,
    val data: Data,
    val msg: String
)
