/*
 * Holds a server reply's message, status code and data string.
 */
package com.example.open_teach.login.bean

data class BackInfoBean (var msg: String,
                         var code: Int,
                         var data: String
)
