/*
 * Immutable selectable item; every field is val, so changing isSelected needs copy().
 */
package com.example.open_teach.login.bean

data class PopItemInfo(
    val id:String,
    val name: String,
    val isSelected: Boolean) {
}
