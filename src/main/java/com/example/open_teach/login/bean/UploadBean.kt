/*
 * Holds a response's message, status code and ImgData payload, all as mutable properties.
 */
package com.example.open_teach.login.bean

data class UploadBean(
    var msg: String,
    var code: Int,
    var data: ImgData
)
