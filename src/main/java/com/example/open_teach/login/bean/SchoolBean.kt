/*
 * Holds a school-list response: message, status code and a mutable list of schools with numeric
 * province, city and area fields.
 */
package com.example.open_teach.login.bean

data class SchoolBean(
	var msg: String,
	var code: Int,
	val data: MutableList<Data>
) {
	data class Data(
		val area: Int,
		val city: Int,
		val id: Int,
		val province: Int,
		val schoolName: String
	)
}
