/*
 * Pairs a required name with an id that defaults to empty and a mutable selection flag that starts
 * false.
 */
package com.example.common.bean

data class SelectBean(
    var isselect: Boolean = false,
    val name: String,
    val id: String = ""
)
