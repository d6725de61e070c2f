/*
 * Holds a response with a numeric code, a message and a list of entries, each with text, media
 * URLs, an order number and a status.
 */
package com.example.open_teach.massage.beans

data class NewUserBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val content: String,
        val id: Int,
        val imgUrl: String,
        val name: String,
        val orderNo: Int,
        val status: Int,
        val videoUrl: String
    )
}
