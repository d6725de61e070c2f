/*
 * Gson-mapped response whose message, code and DataItem list are all nullable, each with a null
 * default.
 */
package com.example.open_teach.homeworktest.bean

import com.google.gson.annotations.SerializedName

data class ReQuireMentBean(

	@field:SerializedName("msg")
	val msg: String? = null,

	@field:SerializedName("code")
	val code: Int? = null,

	@field:SerializedName("data")
	val data: List<DataItem>? = null
)
