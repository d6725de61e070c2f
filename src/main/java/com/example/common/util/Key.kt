/*
 * Holds the key under which a list item is passed to the detail page.
 */
package com.example.common.util

/**
 * 跳转详情页 Key
 */
object Key {
    const val KEY_LIST_ITEM = "repo_list_item"
}
