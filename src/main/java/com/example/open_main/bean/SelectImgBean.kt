package com.example.open_main.bean

/**
 * One picture of a question: its image URL and the option tag shown under it
 * (paired by TestMainPageAdapter from the "#"-joined imgUrl and testOptions).
 */
data class SelectImgBean(var imgurl: String, var selettag: String)
