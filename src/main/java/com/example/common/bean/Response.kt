/*
 * Wraps any API payload; success means the nullable code equals 200.
 */
package com.example.common.bean

data class Response<T>(val msg: String?, val code: Int?, var data: T) {
    fun isSuccess(): Boolean = code == 200
}
