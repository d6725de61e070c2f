/*
 * Tracks one period video's upload: its local path, server URL, progress and whether it is done.
 */
package com.example.open_teach.video.bean

data class VideoUploadBean(
    var videoUrl:String="",//服务器地址
    val path:String="",//本地地址
    var periodName:String?="",
    var progress:Double=0.0,
    var complate:Boolean=false,
)
