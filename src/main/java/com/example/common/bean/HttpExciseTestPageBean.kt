/*
 * Models a JSON response that Gson maps: a message and code wrap a data payload holding paper
 * settings, its question list and a nested Datum record.
 */
package com.example.common.bean

import com.google.gson.annotations.SerializedName

/**
 * The msg and code fields default to empty and zero, but data has no default, so Kotlin callers
 * must always pass it.
 */
data class HttpExciseTestPageBean(
    var msg: String = "", var code: Int = 0, var data: Data
) {
    /**
     * Gson fills datums from either the "datums" or the "ones" key, while isDeleted and paperType,
     * typed Any, accept whatever JSON type arrives.
     */
    data class Data(
        val id: Int,
        val illustrate: String,
        val isDeleted: Any,
        val minuteTime: Int,
        val name: String,
        val paperType: Any,
        val passRate: String,
        val previewSeconds: Int,
        val topicsNum: Int,
        val totalScore: Int,
        val type: Int,
        @SerializedName(value = "datums", alternate = ["ones"]) var datums: MutableList<QuestionListBean>,
        var datum: Datum
    )

    /**
     * Datum repeats several Data fields but types id as String, isDeleted as Int, and adds Long
     * creation, update and deletion dates.
     */
    data class Datum(
        var updateDate: Long,
        var previewSeconds: Int,
        var illustrate: String,
        var totalScore: Int,
        var passRate: String,
        var isDeleted: Int,
        var topicsNum: Int,
        var type: Int,
        var name: String,
        var answerNum: Int,
        var id: String,
        var minuteTime: Int,
        var classificationThreeId: String,
        var createDate: Long,
        var deleteDate: Long
    )
}
