/*
 * Carries one classesId together with a list of names as a value.
 */
package com.example.open_teach.main.bean

data class MultiAddStudentBean(
    val classesId: Long,
    val names: List<String>
)
