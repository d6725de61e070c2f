/*
 * Wraps a nullable mutable list of listening items that callers may change in place.
 */
package com.example.open_teach.bean

data class Record(
    val records: MutableList<ListenItemInfo>?
)
