/*
 * Pairs a listening item with a checked flag fixed at construction.
 */
package com.example.open_teach.bean

data class ListenItemWrapper(val isChecked: Boolean, val item: ListenItemInfo)
