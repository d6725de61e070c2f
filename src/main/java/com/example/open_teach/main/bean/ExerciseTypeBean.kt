/*
 * Holds a mutable message and code, plus a list of Dautm that cannot be reassigned.
 */
package com.example.open_teach.main.bean

data class ExerciseTypeBean(
    var msg: String,
    var code: Int,
    val data: List<Dautm>
)
