/*
 * Holds a response code, an integer data value and a message.
 */
package com.example.open_teach.main.bean

data class RemoveClassBean(
    val code: Int,
    val data: Int,
    val msg: String
)
