/*
 * Models the practice-result response as an immutable envelope of code, msg and one nested Data
 * record.
 */
package com.example.open_teach.homeworktest.bean

/**
 *
 * 练习后结果页面数据bean
 * */
data class ExciseResultBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    /**
     * Score fields are Float and counts Int, while sortId is typed Any, so it accepts whatever
     * value type arrives.
     */
    data class Data(
        val avgScore: Float,
        val avgTime: Int,
        val classificationFourId: Int,
        val countNumber: Int,
        val number: Int,
        val paperId: Long,
        val passNumber: Int,
        val passScore: Int,
        val score: Float,
        val sortId: Any,
        val studentId: Long,
        val totalScore: Float
    )
}
