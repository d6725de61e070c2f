/*
 * Models an HTTP response with a message, a numeric code and a list of question entries, plus a
 * nested record describing one test item.
 */
package com.example.common.bean

/**
 * Only data must be supplied; msg and code default to empty and zero.
 */
data class HttpTestPageBean(
    var msg: String = "",
    var code :Int = 0,
    var data:List<QuestionListBean>
    ) {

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
