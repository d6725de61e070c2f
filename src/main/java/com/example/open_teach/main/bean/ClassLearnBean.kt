/*
 * Data classes that hold a response with a code, a message and a Data payload for one class, whose
 * list holds LearnBean rows sharing Data's field names.
 */
package com.example.open_teach.main.bean

data class ClassLearnBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    /**
     * Fields typed Any, such as endTime and studentName, accept any non-null value.
     */
    data class Data(
        val avgScore: Double,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val endTime: Any,
        val finishRate: Double,
        val fixNum: Int,
        val list: List<LearnBean>,
        val startTime: Any,
        val studentId: Long,
        val studentName: Any,
        val studentNo: Any
    )

    /**
     * Unlike Data, this types studentName as String and studentNo as Int, and leaves list as Any.
     */
    data class LearnBean(
        val avgScore: Double,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val endTime: Any,
        val finishRate: Double,
        val fixNum: Int,
        val list: Any,
        val startTime: Any,
        val studentId: Long,
        val studentName: String,
        val studentNo: Int
    )
}
