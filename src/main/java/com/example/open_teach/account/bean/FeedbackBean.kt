/*
 * Response of commitFeedback: a numeric code, a data string and a message.
 */
package com.example.open_teach.account.bean

data class FeedbackBean(
    val code: Int,
    val data: String,
    val msg: String
)
