/*
 * Carries one integer id, with value equality from the data class.
 */
package com.example.open_teach.bean

data class RegionSubmitItemInfo(
    val id: Int
)
