/*
 * Models a bulk-add students response as a status code and message plus a data block with sharing
 * details and the list of created student accounts.
 */
package com.example.open_teach.myclass.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiAddStudentBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val id: Any,
        val imgUrl: String,
        val shareText: String,
        val students: List<Student>,
        val title: String,
        val titleUrl: String,
        val url: String
    )

    /**
     * Gson fills name from the key namessss or username, and studentId from name or studentNo, so
     * a JSON name field lands in studentId. Serializable lets instances be Java-serialized.
     */
    data class Student(
        @SerializedName(value = "namessss", alternate = ["username"])
        val name: String,
        val password: String,
        @SerializedName(value = "name", alternate = ["studentNo"])
        val studentId: String,
    ):Serializable
}
