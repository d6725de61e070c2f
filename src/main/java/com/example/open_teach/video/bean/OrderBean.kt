/*
 * Order response: numeric code and message, plus Data carrying order id, payment URL, and title,
 * content and image to display.
 */
package com.example.open_teach.video.bean

data class OrderBean(
        val code: Int,
        val `data`: Data,
        val msg: String
) {
    data class Data(
            val content: String,
            val image: String,
            val orderId: String,
            val payUrl: String,
            val title: String
    )
}
