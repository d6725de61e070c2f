/*
 * Generic result with string code and message; data starts null outside the constructor.
 */
package com.example.common.bean

data class Result<T>(
    var code: String,
    var msg: String
) {
    var data: T? = null
    lateinit var headPath: String
}
