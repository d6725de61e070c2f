/*
 * One guide page's content; showBtn is false unless set.
 */
package com.example.open_main.bean

data class GuildPageBean (
    val imgSrc : Int,
    val titleText : String,
    val contentText : String,
    val indexSrc : Int,
    val showBtn : Boolean = false,
)
