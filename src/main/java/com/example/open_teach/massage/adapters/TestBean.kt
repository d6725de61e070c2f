package com.example.open_teach.massage.adapters

/**
 * Plain code-and-message answer.
 */
data class TestBean(
    val code: Int,
    val msg: String?
)
