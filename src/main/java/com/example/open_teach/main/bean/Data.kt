/*
 * Holds a single mutable list of Dautm entries under the datums field.
 */
package com.example.open_teach.main.bean

data class Data(
    var datums: MutableList<Dautm>
)
