/*
 * Holds a grader id, a nullable grader name and a learnNum count.
 */
package com.example.open_teach.bean

data class CompetListenInfo(
        val graderId: Int,
        val graderName: String?,
        val learnNum: Int
)
