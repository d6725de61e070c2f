package com.example.common.bean

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * ObjectBox stores this entity under mid, the id of its generated model (MyObjectBox,
 * TestQuestionFour_), and assigns it on insert while it is 0. The server id arrives through Gson
 * as "id" into httpid, so the two ids stay separate.
 */
@Entity
data class TestQuestionFour (
    var isselected: Boolean = false,
    var updateDate: Long = 0,
    var isDeleted: Int = 0,
    var testQuestionThreeId: String = "",
    @Id var dbid: Long = 0,
    var mid: Long = 0,
    @SerializedName("id")
    var httpid: String = "",
    var sort: Int = 0,
    var type: Int = 0,
    var createDate: Long = 0,
    var deleteDate: Long = 0,
    var questionDescribe: String = "",
    var isTrueAnswer: Int = 0,
    var testQuestionOneId: String = "",
    var option: String = "",
    var imgUrl: String = "",
    var remark: String = "",
) {

    // Initialised here, as this build has no ObjectBox byte-code transformer to do it
    @JvmField
    var three: ToOne<TestQuestionThreeVO> = ToOne(this, TestQuestionFour_.three)

    // ObjectBox sets this when the entity is put or loaded, so relations can resolve lazily.
    @Transient
    lateinit var __boxStore: io.objectbox.BoxStore
}
