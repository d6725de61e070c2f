/*
 * Holds an integer id with a name, compared by value as a data class.
 */
package com.example.open_teach.bean

data class PaperAnswerInfo(
    val id: Int,
    val name: String
)
