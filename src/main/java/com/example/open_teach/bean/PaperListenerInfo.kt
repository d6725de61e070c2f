/*
 * Holds an integer type id with an optional type name, compared by value.
 */
package com.example.open_teach.bean

data class PaperListenerInfo(
    val typeId: Int,
    val typeName: String?
)
