/*
 * Holds a response code and message with Dautm entries pairing a name with a teachingEditionId.
 */
package com.example.open_teach.myclass.bean

data class TeachEditionBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val datums: List<Dautm>
    )

    data class Dautm(
        val name: String,
        val teachingEditionId: String
    )
}
