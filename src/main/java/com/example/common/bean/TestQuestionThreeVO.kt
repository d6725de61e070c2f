/*
 * Holds one test question that is parsed from JSON by Gson, stored as an ObjectBox entity and
 * shown as a typed list item. Gson maps the JSON "id" into httpid, while mid stays the local
 * database key. Nested TestQuestionFour items arrive in testQuestionFourList, whereas stored ones
 * are reached through the dbtestQuestionFour backlink. Fields marked @Transient hold playback,
 * recording and selection state for the screen and are not stored. itemType turns the type code
 * into a list layout code.
 */
package com.example.common.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
data class TestQuestionThreeVO(
    @Transient var isSelectQuest: Boolean = false, //是否选择了这道题目
    var isPass: Int = 0,  //是否可以跳过
    var isShowStudentAnsWer: Boolean = false, //是否显示
    var isShowAnalysis:Boolean = false,//是否显示解析
    var hasresult:Boolean = false,
    var testResult:String = "",
    var phoneticSymbols: String = "",
    var translate: String = "",
    var keyAnswers: String = "",
    var standardAnswer: String = "",

    var imgUrl: String = "",
    var studentMp3Length: String = "",
    var studentMp3Url: String = "",
    var studentAnswers: String = "",
    var studentFraction: Double = 0.0,
    var isAnsWerQuestion: Boolean = false,
    var correctType: Int = 0,
    @Convert(converter = QClassOneTypeConverter::class, dbType = String::class)
    val classificationOneType: Int = TYPE_DEFAULT,
    var mp3OpTime: String = "",
    var mp3EdTime: String = "",
    @Transient  var isplayendoice: Boolean = false,
    @Transient var isplayendrecord: Boolean = false,
    @Transient var isreplayvoice: Boolean = false,
    @Transient var isrerecord: Boolean = false,
    @Transient   var isreplayrecord: Boolean = false,
    @Transient var issrecord: Boolean = false,
    @Transient var isplayvoice: Boolean = false,
    @Transient var isplayrecord: Boolean = false,
    var updateDate: Long = 0,
    @SerializedName(alternate = ["fours", "list"], value = "testQuestionFourList") var testQuestionFourList: List<TestQuestionFour> = ArrayList(),
    var answerTime: Int = 0,
    var mp3TimeLength: Int = 0,
    var sort: Int = 0,
    var analysis: String = "",
    var testQuestionOneId: Long = 0,
    var questionDescribe: String = "",
    var fraction: Double = 0.0,
    var topicType: String = "",
    var isDeleted: Int = 0,
    @Id var mid: Long = 0,
    @SerializedName(value = "id") var httpid: Long = 0,
    var answerNumber: Int = 0,
    var mp3Url: String = "",
    var readyTimeLength: String = "",
    var createDate: Long = 0,
    var deleteDate: Long = 0,
    var isUsed: Int = 0,
    @Convert(converter = TestQuestionVOTypeConverter::class, dbType = String::class)
    val type: Int = TYPE_DEFAULT,
    @Transient var isSelected: Boolean = false,
    @Transient var recordId:String = "",
    @Convert(converter = TestQuestionVOTypeConverter::class, dbType = String::class)
    val threeType: Int = TYPE_DEFAULT,
) : MultiItemEntity {

    // Question type codes run from 0 to 24 and then from 30 to 32, so codes 25 to 29 have no
    // constant here.
    companion object {
        const val TYPE_DEFAULT = 0 //默认
        const val SMALL_TALK = 1//微个人短文题
        const val LONG_TALK = 2//长个人短文题
        const val SHORT_ARTICLE = 3//短个人段文题
        const val READ_SHORT = 4//篇章朗读题
        const val MAN_MACHINE = 5//  人机对话题
        const val TOPIC_RESUME = 6//话题简述题
        const val SELECT_IMG = 7//  看图选择题
        const val SORT_IMG = 8//     看图排序题
        const val SELECT_ROW = 9    //选择排序题
        const val COMPLATE_SENTENCE = 10  //补全句子题
        const val ROLE_READ = 11//角色朗读题
        const val E_C_READ = 12              // 中译英看文字
        const val SELECT_WORD = 13//选词填空题
        const val CONPLATE_TABLE = 14// 表格补充题
        const val SELECT_TABLE = 15                 // 含表格排序
        const val PHOTO_SPEAK = 16// 图形描述
        const val CONTEXT_QA = 17   //情境应答题
        const val QA = 18// 问答题
        const val CLOSE_TEST = 19// 快速反应
        const val READ_AND_SAY = 20// 读后口述
        const val SELECT_AND_ADD = 21// 选图添加文字
        const val SING_WORD = 22  //语音识词
        const val SING_SENTENCE = 23// 语音识句
        const val LISTEN_ARTICLE = 24//听觉速记
        const val CIHUI_YUNYING = 30//词汇运营
        const val RENWU_READ = 31//身心选择
        const val TASK_READ = 32//身心朗读
    }

    // Types with their own item layout; any other type falls back to TYPE_DEFAULT
    @Transient
    private val listType =
        arrayListOf(
            SMALL_TALK,
            LONG_TALK,
            SHORT_ARTICLE,
            READ_SHORT,
            MAN_MACHINE,
            TOPIC_RESUME,
            SELECT_IMG,
            SORT_IMG,
            SELECT_ROW,
            COMPLATE_SENTENCE,
            ROLE_READ,
            E_C_READ,
            SELECT_WORD,
            CONPLATE_TABLE,
            SELECT_TABLE,
            PHOTO_SPEAK,
            CONTEXT_QA,
            QA,
            CLOSE_TEST,
            READ_AND_SAY,
            SELECT_AND_ADD,
            SING_WORD,
            SING_SENTENCE,
            LISTEN_ARTICLE,
            TASK_READ,
            CIHUI_YUNYING,
            RENWU_READ,
        )

    // ObjectBox sets this when the object is put into or read from a box, and the relations below
    // use it to load their targets. It stays uninitialized on objects built only by Gson.
    @Transient
    lateinit var __boxStore: BoxStore

    // The stored TestQuestionFour rows are those whose own relation points back at this object,
    // found through the generated TestQuestionThreeVO_ metadata. This class never copies
    // testQuestionFourList into it.
    @Backlink
    @JvmField
    var dbtestQuestionFour: ToMany<TestQuestionFour> = ToMany(this, TestQuestionThreeVO_.dbtestQuestionFour)

    // To-one link to a QuestionListBean, stored in the database as the target's id.
    @JvmField
    var question: ToOne<QuestionListBean> = ToOne(this, TestQuestionThreeVO_.question)

    // Gives the list adapter a view type: the type code itself when listType contains it,
    // otherwise TYPE_DEFAULT. For example, type 32 yields 32, while 27 or any other unlisted code
    // yields 0.
    override val itemType: Int
        get() = if (listType.contains(type)) {
            type
        } else {
            TYPE_DEFAULT
        }
}
