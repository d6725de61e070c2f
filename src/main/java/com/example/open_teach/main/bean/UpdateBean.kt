/*
 * Models a response with a status code, a message and one Data record describing an app release.
 */
package com.example.open_teach.main.bean

data class UpdateBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Release details: versionCode is an Int, while version and versionName are strings.
     */
    data class Data(
        val appName: String,
        val appType: Int,
        val descList: List<String>,
        val downloadUrl: String,
        val id: Int,
        val version: String,
        val versionCode: Int,
        val versionDesc: String,
        val versionName: String,
        val versionSize: String
    )
}
