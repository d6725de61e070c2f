/*
 * Read-only user record: all five properties are vals, set only through the constructor.
 */
package com.example.common.bean

data class UserInfo(
    val isVip: Int,
    val role: Int,
    val status: Int,
    val username: String,
    val vipEndTime: String
)
