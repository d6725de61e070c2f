/*
 * Immutable reply with a numeric code, a message and an untyped Any payload.
 */
package com.example.open_teach.login.bean

data class LogOutBean(
    val code: Int,
    val `data`: Any,
    val msg: String
)
