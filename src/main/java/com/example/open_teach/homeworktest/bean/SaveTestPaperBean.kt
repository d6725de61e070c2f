/*
 * Models a save response with a status code, message, optional text payload and optional DataMap
 * holding a fraction.
 */
package com.example.open_teach.homeworktest.bean

import java.io.Serializable

data class SaveTestPaperBean(
    val code: Int,
    val data: String?,
    val msg: String,
    val dataMap: DataMap?
):Serializable{
    data class DataMap(
        val fraction:Double
    )

    /**
     * Score statistics for one test paper; the var fields can be changed after construction.
     */
    data class Data(
        val avgScore:Double,
        val id:String,
        val jiGe:Int,
        val totalNum:Int,
        var totalScore: Double,
        var testPaperId:String,
        var testScore: Double,
        var classificationFourId:String,
        var number:String
    ):Serializable
}
