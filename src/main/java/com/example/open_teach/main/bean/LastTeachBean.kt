/*
 * Holds a code, a message and one nested Data record as immutable values.
 */
package com.example.open_teach.main.bean

data class LastTeachBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Pairs each id field with a name field, plus two integer type fields.
     */
    data class Data(
        val editionId: Int,
        val editionName: String,
        val fourId: Int,
        val fourName: String,
        val paperType: Int,
        val stageType: Int,
        val threeId: Int,
        val threeName: String,
        val twoId: Int,
        val twoName: String
    )
}
