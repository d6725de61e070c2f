/*
 * Holds a response whose data wraps a list of entries, each pairing a name with a string
 * teachingEditionId.
 */
package com.example.open_teach.login.bean

data class TeachEditBean(
	val code: Int,
	val data: Data,
	val msg: String
){
	data class Data(
		val datums: List<Dautm>
	)

	data class Dautm(
		val name: String,
		val teachingEditionId: String
	)
}
