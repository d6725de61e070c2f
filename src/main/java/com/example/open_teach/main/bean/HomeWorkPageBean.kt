/*
 * Pairs a page name with a HomeWorkAdapter, which is nullable and can be set after construction.
 */
package com.example.open_teach.main.bean

import com.example.open_teach.main.adapter.HomeWorkAdapter

data class HomeWorkPageBean(
    val pagename:String,
    var homeWorkAdapter : HomeWorkAdapter? = null)
