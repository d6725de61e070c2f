/*
 * Models a response of a code, a message and a list of class entries.
 */
package com.example.common.bean

data class ClassListBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val classesId: Int,
        val classesName: String,
        val createTime: String,
        val status: Int,
        val version: String
    )
}
