/*
 * Holds one page of items with its index and size; list may be null.
 */
package com.example.common.bean

data class ResponseList<T>(val pageIndex: Int, val pageSize: Int, val list: MutableList<T>?)
