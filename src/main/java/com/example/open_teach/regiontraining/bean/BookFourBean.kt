/*
 * Models a paged server response: msg and code wrap a Data page whose list holds Four entries.
 * Gson fills each entry's datums list from either the datums or the ones key.
 */
package com.example.open_teach.regiontraining.bean

import com.example.common.bean.QuestionListBean
import com.google.gson.annotations.SerializedName

data class BookFourBean(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        val count: Int,
        val list: List<Four>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * selected defaults to false only when a Four is built in Kotlin code.
     */
    data class Four(
        var selected: Boolean = false,
        val classificationOneId: Int,
        val classificationThreeId: Int,
        val id: Int,
        val isPutaway: Int,
        val learnNum: Int,
        val name: String,
        val sort: Int,
        val testPaperId: Int,
        val type: Int,
        @SerializedName(value = "datums", alternate = ["ones"]) //gson进行 一个对应多个的映射解析
        var datums: List<QuestionListBean>
    )
}
