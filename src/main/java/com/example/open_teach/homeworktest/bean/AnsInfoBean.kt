/*
 * Response wrapper holding a status code, a message and per-item averages and rates.
 */
package com.example.open_teach.homeworktest.bean

data class AnsInfoBean(
    val code: Int,
    val data: List<Data>,
    val msg: String
) {
    data class Data(
        val avg: String,
        val id: Int,
        val name: String,
        val rate: String,
        val sortStr: Any
    )
}
