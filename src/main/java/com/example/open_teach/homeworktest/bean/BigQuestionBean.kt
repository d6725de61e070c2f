/*
 * One page of questions, with a total count and the page position.
 */
package com.example.open_teach.homeworktest.bean

import com.example.common.bean.QuestionListBean

data class BigQuestionBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * pageIndex and pageSize arrive as strings, while count is an Int.
     */
    data class Data(
        val count: Int,
        val list: List<QuestionListBean>,
        val pageIndex: String,
        val pageSize: String
    )
}
