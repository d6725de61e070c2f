/*
 * Holds one record whose fields all have defaults, for a multi-type list in
 * BaseRecyclerViewAdapterHelper, where itemType chooses the layout of each row.
 */
package com.example.open_teach.main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every parameter has a default, so an instance can be built with no arguments, and data-class
 * equality and copy cover all fields, including the mutable ones.
 */
data class Dautm(
    override var itemType: Int = 0,
    val id: Long = 0,
    val isShowHome: Int = 0,
    val isShowPractice: Int = 0,
    val sort: Int = 0,
    var isselect: Boolean = false,
    var testPaperId: String = "",
    var gradeId: String = "",
    var backgroundColor: String = "",
    var name: String = "",
    var iconUrl: String = "",
    var type: Int = 0,
    var classificationOneId: String = "",
    var textbookName: String = "",
    var apply: String = "",
    var learnNum: String = "",
    var titlePicUrl: String = "",
    var classificationTwoId: String = "",
    var teachingEditionId: String = "",
    var size: String = "",
    var unitNmae: String = "",
    var classificationForuId: String = "",
    var classificationThreeId: String = "",
    var picUrl: String = "",
    var bannerId: String = "",
    var picName: String = "",
    var skipUrl: String = ""
) : MultiItemEntity {
    companion object {
        /**
         * Matches the default itemType, so any item created without an itemType counts as
         * BOOK_TYPE1.
         */
        const val BOOK_TYPE1 = 0
        const val BOOK_TYPE2 = 1
    }
}
