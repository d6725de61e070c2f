/*
 * Bundles two Int image values with English and Chinese description strings; every field can be
 * reassigned.
 */
package com.example.open_teach.main.bean

data class HomeTabBean(
    var imguri :Int,                            //图片资源
    var imgbg  :Int,                            //图片背景
    var enstr  :String,                         //英文介绍
    var zhstr  :String                          //中文介绍
)
