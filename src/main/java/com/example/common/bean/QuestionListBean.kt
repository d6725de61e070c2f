/*
 * Holds one question as parsed from JSON and as stored locally with ObjectBox, along with playback
 * and selection UI state. Fields marked @Transient become JVM transient, so ObjectBox, Gson's
 * default settings and Java serialization all skip them, which keeps the adapter, recording and
 * playback-offset state from ever being persisted. The server's "id" lands in httpid, while mid is
 * the local key that ObjectBox assigns on the first put because it starts at 0.
 */
package com.example.common.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import java.io.Serializable

/**
 * The plain list testQuestionThreeVOList is filled from either the "testQuestionThreeVOList" or
 * the "threes" JSON key and stays separate from the stored relation dbtestQuestionThreeVOList, a
 * backlink resolved from the to-one on TestQuestionThreeVO that points at this question.
 */
@Keep
@Entity
data class QuestionListBean(
    @Transient
    var isSelectQuest: Boolean = false,
    var isSelected: Boolean = false,
    var isUsed: Int = 1,
    @Id
    var mid: Long = 0,
    var currentIndex: Int = 0,

    @Transient
    var testadapter: BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>? = null,
    val classificationOneType: Int = 0,
    @Transient
    var isplayendoice: Boolean = false,
    @Transient
    var issrecord: Boolean = false, //是否正在录音
    @Transient
    var isplayvoice: Boolean = false, //是否播放语音
    var titleDescribe: String = "",
    @Transient
    var isreplayvoice: Boolean = false, //是否播放原语音
    var updateDate: String = "",
    var testPaperId: String = "",
    @SerializedName(value = "testQuestionThreeVOList", alternate = ["threes"])
    var testQuestionThreeVOList: MutableList<TestQuestionThreeVO> = mutableListOf(),
    var title: String = "",
    var type: Int = 0,
    var topicType: String = "",
    var fraction: Float = 0f,
    var mp3seconds: String = "",
    var isDeleted: Int = 0,
    var titleDescription: String = "",

    @SerializedName("id")
    var httpid: String = "",

    var mp3Url: String = "",
    var createDate: String = "",
    var deleteDate: String = "",
    var imgUrl: String = "",
    var isshowdetail: Boolean = false,
    var testOptions: String = "",
    val classificationOneId: Int = 0,
    var questionType: Int = 0,
    @Transient
    var lastOffset: Int = 0, //拖动条偏移量
    @Transient
    var lastPosition: Int = 0 //暂停歌曲的位置
) : Serializable {

    // Stored relation; this build has no ObjectBox byte-code transformer, so it is initialised here
    @Backlink
    @JvmField
    var dbtestQuestionThreeVOList: ToMany<TestQuestionThreeVO> = ToMany(this, QuestionListBean_.dbtestQuestionThreeVOList)

    // ObjectBox sets this when the entity is put or loaded, so relations can resolve lazily.
    @Transient
    lateinit var __boxStore: io.objectbox.BoxStore

}
