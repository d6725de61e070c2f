/*
 * Pairs a type string with a mutable question list and an optional multi-item adapter, which stays
 * null until a caller assigns it.
 */
package com.example.open_teach.homeworktest.bean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionThreeVO

data class HomeWorkSmallTransBean(
    val type: String,
    val data: MutableList<TestQuestionThreeVO>,
    var testadapter: BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>? = null
)
