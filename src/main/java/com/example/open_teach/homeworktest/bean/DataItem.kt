/*
 * Gson-mapped name and id pair whose fields default to null.
 */
package com.example.open_teach.homeworktest.bean

import com.google.gson.annotations.SerializedName

data class DataItem(

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("id")
    val id: Int? = null
)
