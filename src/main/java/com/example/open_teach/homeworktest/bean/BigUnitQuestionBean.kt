/*
 * Unpaged variant in which data is the question list itself.
 */
package com.example.open_teach.homeworktest.bean

import com.example.common.bean.QuestionListBean

data class BigUnitQuestionBean(
    val code: Int,
    val data: List<QuestionListBean>,
    val msg: String
)
