/*
 * Holds a response made of a status code, a message and a list of items, each describing one
 * titled entry of a test paper with its audio, image and option fields.
 */
package com.example.open_teach.bean

data class GetReadBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    /**
     * Fields typed Any carry no fixed type, so readers must cast them before use.
     */
    data class Data(
        val classificationFourId: Any,
        val classificationOneType: Int,
        val classificationOneId:Int,
        val fraction: Int,
        val id: Int,
        val imgUrl: Any,
        val isDeleted: Int,
        val isUsed: Any,
        val mp3Seconds: Any,
        val mp3Url: Any,
        val playMp3Count: Int,
        val score: Any,
        val sort: Int,
        val testOptions: Any,
        val testPaperId: Int,
        val threes: Any,
        val title: String,
        val titleDescribe: String,
        val titleDescription: String,
        val titleMp3Url: Any,
        val topicType: Int,
        val type: Int
    )
}
