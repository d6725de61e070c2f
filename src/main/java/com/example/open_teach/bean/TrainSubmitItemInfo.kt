/*
 * Holds a single integer id; two instances with equal ids are equal.
 */
package com.example.open_teach.bean

data class TrainSubmitItemInfo(
    val id: Int
)
