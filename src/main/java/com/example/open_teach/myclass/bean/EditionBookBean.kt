/*
 * Wraps a status code and message around a list of textbook entries.
 */
package com.example.open_teach.myclass.bean

data class EditionBookBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val datums: List<Datum>
    )

    /**
     * Only selected is mutable, and it defaults to false.
     */
    data class Datum(
        var selected: Boolean = false,
        val classificationTwoId: String,
        val teachingEditionId: String,
        val textbookName: String
    )
}
