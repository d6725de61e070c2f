/*
 * Wraps one page of small questions from the server: a status code, a message, the total count and
 * the question list for that page.
 */
package com.example.open_teach.homeworktest.bean

import com.example.common.bean.TestQuestionThreeVO

data class SmallQuestionBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val count: Int,
        val list: MutableList<TestQuestionThreeVO>,
        val pageIndex: Any,
        val pageSize: Any
    )
}
