/*
 * Holds a single integer id, with value equality from the data class.
 */
package com.example.open_teach.bean

data class NotifyItemInfo(
    val id: Int
)
