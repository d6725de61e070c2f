/*
 * Holds an id, a key name and an integer key type, each with a default so it can be built with no
 * arguments.
 */
package com.example.common.bean

data class SertchBean(
    var id: Long = 0,
    var keyname: String = "",
    var keyType: Int = 0,
)
