/*
 * Models a response with a status code, a message and a list of id-name Data entries.
 */
package com.example.open_teach.main.bean

data class WrongRateBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val id: Int,
        val name: String
    )
}
