/*
 * Models a paged paper-list response: a code and message wrap Data, which carries a count and a
 * mutable list of Paper entries.
 */
package com.example.open_teach.homeworktest.bean

data class PaperListBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val count: Int,
        val list: MutableList<Paper>,
        val pageIndex: Any,
        val pageSize: Any
    )

    /**
     * Fields typed Any have no fixed type, so readers must check or cast them before use.
     */
    data class Paper(
        val gradeId: Int,
        val id: Int,
        val illustrate: String,
        val isUsed: String,
        val minuteTime: Int,
        val name: String,
        val ones: Any,
        val paperType: Any,
        val passRate: String,
        val previewSeconds: Int,
        val semesterId: Int,
        val teachingEditionId: Any,
        val teachingEditionName: Any,
        val topicsNum: Int,
        val totalScore: Int,
        val type: Int
    )
}
