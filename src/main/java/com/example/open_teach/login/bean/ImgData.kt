/*
 * Mutable record of a picture's size, addresses and file details; its width, height and size are
 * strings.
 */
package com.example.open_teach.login.bean

data class ImgData(var picWidth:String, var picUrl:String,var picHeight: String,var firstFrame:String,
                    var fileSize: String,var fileSuffix: String,var httpPicUrl: String,
                     var type: Int)
