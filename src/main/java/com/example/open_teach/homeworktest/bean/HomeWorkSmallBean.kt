/*
 * Holds a response code, message and question lists keyed by string.
 */
package com.example.open_teach.homeworktest.bean

import com.example.common.bean.TestQuestionThreeVO

data class HomeWorkSmallBean(
    val code: Int,
    val `data`: Map<String, List<TestQuestionThreeVO>>,
    val msg: String
)
