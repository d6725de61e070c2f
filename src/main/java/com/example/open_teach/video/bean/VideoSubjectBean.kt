/*
 * Holds a response made of a code, a message and a list of subject records with audit fields.
 */
package com.example.open_teach.video.bean

data class VideoSubjectBean(
    val code: String,
    val `data`: List<Data>,
    val msg: String
){
    /**
     * The three user fields are typed Any, so they accept a value of any type.
     */
    data class Data(
        val status: String,
        val subjectId: String,
        val subjectName: String,
        val createTime: String,
        val createUser: Any,
        val deleteTime: String,
        val deleteUser: Any,
        val upadteUser: Any,
        val updateTime: String,
        val version: String
    )
}
