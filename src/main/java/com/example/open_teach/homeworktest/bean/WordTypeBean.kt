/*
 * Holds a response code, a message and a list of id and name entries.
 */
package com.example.open_teach.homeworktest.bean

data class WordTypeBean(

    val code: Int,
    val data: MutableList<Data>,
    val msg: String
) {
    data class Data(
        val id: Int,
        val name: String
    )
}
