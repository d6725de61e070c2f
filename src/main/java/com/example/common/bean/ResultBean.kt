/*
 * Untyped response holding an integer code, a message and a payload of any type.
 */
package com.example.common.bean

data class ResultBean(
    val code: Int,
    val data: Any,
    val msg: String
)
