/*
 * Routes the scoring of one spoken answer to one of two speech evaluation engines and hands the
 * engine's JSON result back to a single callback supplied by the caller. initEngine must run
 * first. It reads the engine choice from SPUtils key ENGINE_TYPE (default TYPE_SHENG_TONG) into
 * the shared type field, then builds either the SkEgnManager cloud engine or a SingEngine on a
 * background thread. startTest picks parameters from the question's itemType and from type. It
 * either builds a SingEngine start config and feeds it the PCM file, or fills a RecordSetting and
 * passes it to SkEgnManager.existsAudioTrans. Both engines report back to this object, which
 * forwards each result, together with the current type, through the stored ResultCallBack.
 */
package com.example.open_teach.util

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.constraint.AudioTypeForEvaEnum
import com.constraint.CoreProvideTypeEnum
import com.constraint.OffLineSourceEnum
import com.constraint.ResultBody
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.FileUtils
import com.ralrato.SkEgnManager
import com.ralrato.listener.OnInitEngineListener
import com.ralrato.listener.OnRecordListener
import com.ralrato.setting.EngineSetting
import com.ralrato.setting.RecordSetting
import com.ralrato.util.AiUtil
import com.xs.SingEngine
import com.xs.impl.ResultListener
import java.util.Date
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 语音评测（声通 / 先声）
 */
object SoundTestUtil : OnRecordListener, ResultListener {
    /**
     * Set by each startTest call and overwritten by the next one, so only the most recent caller
     * receives results from either engine.
     */
    private var resultCallBack: ResultCallBack? = null
    /**
     * APPKEY and SECERTKEY are passed to buildInitJson when the SingEngine is created.
     */
    const val APPKEY = "YOUR_XIANSHENG_APP_KEY"
    const val SECERTKEY = "YOUR_XIANSHENG_SECRET_KEY"
    /**
     * Assigned only inside initEngine's background thread, and only when type is TYPE_XIAN_SHENG.
     * stopRecord and the TYPE_XIAN_SHENG branches of startTest read it, so they throw
     * UninitializedPropertyAccessException if reached before that assignment.
     */
    private lateinit var mSingEngine: SingEngine
    /**
     * Saved by initEngine and used by shengTongSetting to obtain the SkEgnManager instance.
     */
    private lateinit var context: Context
    /**
     * Engine selectors compared against the stored type. In startTest a type matching neither
     * constant starts nothing.
     */
    const val TYPE_SHENG_TONG = 2
    const val TYPE_XIAN_SHENG = 3
    /**
     * Active engine, replaced by initEngine and sent with every result as the callback's second
     * argument.
     */
    private var type = TYPE_SHENG_TONG
    /**
     * EngineSetting handed to initCloudEngine; it stays null on the TYPE_XIAN_SHENG path.
     */
    private var setting: EngineSetting? = null

    /**
     * Only the SingEngine is stopped here; with TYPE_SHENG_TONG the call does nothing.
     */
    fun stopRecord() {
        if (type == TYPE_XIAN_SHENG) {
            mSingEngine.stop()
        }
    }

    /**
     * Chooses the evaluation mode from itemType. An unmatched item type, or a type other than the
     * two constants, starts nothing and leaves the callback without a result. The callback
     * replaces any earlier one before the engine starts, and filepath names the recorded audio to
     * score.
     */
    fun startTest(filepath: String, itembean: TestQuestionThreeVO, callback: ResultCallBack) {
        resultCallBack = callback
        when (itembean.itemType) {
            1, 17 -> {
                when (type) {
                    TYPE_XIAN_SHENG -> {
                        val array = JSONArray()
                        // testQuestionFourList must be non-null for item types 1 and 17, or the !!
                        // throws. Each option becomes {answer, text}, with answer 1 only when its
                        // text equals standardAnswer exactly: options "A","B" with answer "B" give
                        // [{answer:0,text:"A"},{answer:1,text:"B"}].
                        itembean.testQuestionFourList!!.forEach {
                            val itemJson = JSONObject()
                            if (it.questionDescribe == itembean.standardAnswer) {
                                itemJson.put("answer", 1)
                            } else {
                                itemJson.put("answer", 0)
                            }
                            itemJson.put("text", it.questionDescribe)
                            array.put(itemJson)
                        }
                        // The option list is sent as lm, fraction as rank (the full score), and
                        // precision is 0.1.
                        val params = JSONObject()
                            .put("coreType", "en.choc.score")
                            .put("rank", itembean.fraction)
                            .put("precision", 0.1)
                            .put("lm", array)
                        // Every SingEngine branch uses the same three steps: build the start JSON
                        // under the user id "guest", set it, then score the file at filepath.
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                    TYPE_SHENG_TONG -> {
                        // For SkEgnManager the choice mode takes all options as one string joined
                        // with "|".
                        val answerList = itembean.testQuestionFourList!!
                        val builder = StringBuffer()
                        answerList.forEach {
                            builder.append("${it.questionDescribe}|")
                        }
                        // Each option is appended with a trailing "|" and the last character is
                        // cut off, so options "apple", "pear" become "apple|pear". An empty option
                        // list gives "".
                        shengTongSetting(RecordSetting("choice.rec",builder.toString().dropLast(1)),itembean,filepath)
                    }
                }
            }
            // Item types 4 and 24 score the reading of questionDescribe as a passage.
            4, 24 -> {
                when (type) {
                    TYPE_XIAN_SHENG -> {
//                        参数名称	必填	类型	描述
//                        coreType	是	String	选择 en.pred.score
//                        refText	是	String	句子文本内容
//                        rank	否	Integer	满分分值，默认100
//                        precision	否	Float	精准度,句子默认0.5
//                        symbol	否	Smallint	评测标调开关，0关，1开，默认为0。
                        val params = JSONObject()
                            .put("coreType", "en.pred.score")
                            .put("rank", itembean.fraction)
                            .put("refText", itembean.questionDescribe)
                            .put("precision", 0.1)
                            .put("symbol", 1)
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                    TYPE_SHENG_TONG -> {
                        shengTongSetting(
                            RecordSetting("para.eval", itembean.questionDescribe),
                            itembean, filepath
                        )
                    }
                }
            }
            // Item types 5, 6 and 16 score a picture description against standardAnswer and the
            // key points held in keyAnswers.
            5, 6, 16 -> {
                when (type) {
                    TYPE_XIAN_SHENG -> {
                        val photoTree = JSONArray()
                        val photoTreItem = JSONObject()
                        photoTreItem.put("text", itembean.standardAnswer)
                        photoTree.put(photoTreItem)
                        // keyAnswers is separated by "#", so "red#apple" gives the points
                        // [{text:"red"},{text:"apple"}].
                        val ass = itembean.keyAnswers.split("#")
                        val keyTree = JSONArray()
                        ass.forEach {
                            val item = JSONObject()
                            // A JSONException for one point is printed and only that point is
                            // skipped; the rest are still added.
                            try {
                                item.put("text", it)
                                keyTree.put(item)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        val params = JSONObject()
                            .put("coreType", "en.pict.score")
                            .put("rank", itembean.fraction)
                            .put("precision", 0.1)
                            .put("lm", photoTree)
                            .put("points", keyTree)
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                    TYPE_SHENG_TONG -> {
                        // For SkEgnManager the same key points are joined with "|" instead of "#"
                        // and passed with the integer 4 rather than a core type name.
                        shengTongSetting(
                            RecordSetting(itembean.keyAnswers.replace("#", "|"), 4),
                            itembean,
                            filepath
                        )
                    }
                }
            }
            // Item types 11 and 13 score questionDescribe as one sentence.
            11, 13 -> {
                when (type) {
                    TYPE_SHENG_TONG -> {
                        shengTongSetting(
                            RecordSetting("sent.eval.pro", itembean.questionDescribe),
                            itembean, filepath
                        )
                    }

                    TYPE_XIAN_SHENG -> {
//                        参数名称	必填	类型	描述
//                        coreType	是	String	选择 en.pred.score
//                        refText	是	String	句子文本内容
//                        rank	否	Integer	满分分值，默认100
//                        precision	否	Float	精准度,句子默认0.5
//                        symbol	否	Smallint	评测标调开关，0关，1开，默认为0。
                        val params = JSONObject()
                            .put("coreType", "en.pred.score")
                            .put("rank", itembean.fraction)
                            .put("refText", itembean.questionDescribe)
                            .put("precision", 0.1)
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                }
            }
            // Item type 22 scores a single word or short phrase.
            22 -> {
//                单词朗读
                when (type) {
                    TYPE_SHENG_TONG -> {
                        // Text containing a space goes to the sentence mode. Otherwise the word
                        // mode gets it unchanged, since replace finds no space to change.
                        if (itembean.questionDescribe.contains(" ")) {
                            shengTongSetting(
                                RecordSetting("sent.eval.pro", itembean.questionDescribe),
                                itembean, filepath
                            )
                        } else {
                            shengTongSetting(
                                RecordSetting("word.eval.pro", itembean.questionDescribe.replace(" ", "-")),
                                itembean, filepath
                            )
                        }
                    }
                    TYPE_XIAN_SHENG -> {
                        // Spaces become hyphens, so "ice cream" is sent as "ice-cream". phdet and
                        // syldet are switched on with 1.
                        val params = JSONObject()
                            .put("coreType", "en.word.score")
                            .put("refText", itembean.questionDescribe.replace(" ", "-"))
                            .put("typeThres", 0)
                            .put("phdet", 1)
                            .put("precision", 0.1)
                            .put("syldet", 1)
                            .put("rank", itembean.fraction)
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                }
            }
            // Item type 23 uses the same sentence modes as 11 and 13; on the SingEngine side it
            // also sets symbol to 1.
            23 -> {
                when (type) {
                    TYPE_SHENG_TONG -> {
                        shengTongSetting(
                            RecordSetting("sent.eval.pro", itembean.questionDescribe),
                            itembean, filepath
                        )
                    }
                    TYPE_XIAN_SHENG -> {
//                        参数名称	必填	类型	描述
//                        coreType	是	String	选择 en.pred.score
//                        refText	是	String	句子文本内容
//                        rank	否	Integer	满分分值，默认100
//                        precision	否	Float	精准度,句子默认0.5
//                        symbol	否	Smallint	评测标调开关，0关，1开，默认为0。
                        val params = JSONObject()
                            .put("coreType", "en.pred.score")
                            .put("rank", itembean.fraction)
                            .put("refText", itembean.questionDescribe)
                            .put("precision", 0.1)
                            .put("symbol", 1)
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                }
            }
//            情景问答
            12, 18 -> {
                // Item types 12 and 18 accept any one of the alternatives in standardAnswer, which
                // are separated by "#".
                when (type) {
                    // For SkEgnManager the alternatives are joined with "|" and passed with the
                    // integer 6.
                    TYPE_SHENG_TONG -> {
                        shengTongSetting(
                            RecordSetting(itembean.standardAnswer.replace("#", "|"), 6),
                            itembean, filepath
                        )
                    }
                    TYPE_XIAN_SHENG -> {
                        // Each alternative becomes a {text} entry; a JSONException skips only that
                        // entry.
                        val ass = itembean.standardAnswer.split("#")
                        val keyTree = JSONArray()
                        ass.forEach {
                            val item = JSONObject()
                            try {
                                item.put("text", it)
                                keyTree.put(item)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        // The same array is sent as both key and lm.
                        val params = JSONObject()
                            .put("coreType", "en.pqan.score")
                            .put("rank", itembean.fraction)
                            .put("precision", 0.1)
                            .put("key", keyTree)
                            .put("lm", keyTree)
                        val cfgJson = mSingEngine.buildStartJson("guest", params)
                        mSingEngine.setStartCfg(cfgJson)
                        mSingEngine.startWithPCM(filepath)
                    }
                }
            }
        }
    }

    /**
     * Fills the settings shared by every SkEgnManager request and starts evaluation of an existing
     * audio file. Results come back to this object through OnRecordListener.
     */
    private fun shengTongSetting(recordSetting: RecordSetting, itembean: TestQuestionThreeVO,filepath: String
    ) {
        recordSetting.audioType = "mp3"
        recordSetting.compress = "raw"
        recordSetting.isNeedRequestParamsInResult = true
        // fraction becomes scaleD, the full score, matching rank on the SingEngine side.
        recordSetting.scaleD = itembean.fraction
        recordSetting.precision = 0.1
        // The path is split into directory and name: with record dir "/rec/" and filepath
        // "/rec/a.mp3", recordName is "a.mp3". replace removes every occurrence of the directory
        // string, so a filepath outside that directory is kept whole as the name.
        recordSetting.recordFilePath = FileUtils.getRecordDir()
        recordSetting.recordName = filepath.replace(FileUtils.getRecordDir(), "")
        // Needs initEngine to have run first, because context is lateinit.
        SkEgnManager.getInstance(context).existsAudioTrans(recordSetting, this)
    }

    /**
     * Must be called before startTest or stopRecord. Only the stored value TYPE_XIAN_SHENG selects
     * SingEngine; every other value selects SkEgnManager. Each engine is built on a new thread, so
     * this returns before it is ready.
     */
    fun initEngine(context: Context) {
        this.context = context
        type = SPUtils.getInstance().getInt("ENGINE_TYPE", TYPE_SHENG_TONG)
        if (type != TYPE_XIAN_SHENG) {
//                shengtong
            setting = EngineSetting.getInstance(context)
            setting?.let {
                // 设置VAD开关
                it.setVADEnabled(true)
                // 设置模拟音频的识别的engine(本地:LOCAL，网络:NET，多引擎:MULTI)
                it.setEngineType("multi")
                // 设置是否采用在线授权
                it.setUseOnlineProvision(false)
                // 设置是否需要向授权服务器请求更新授权信息
                it.setNeedUpdateOnlineProvision(true);
                // The listener only prints the outcome; success or failure is not passed on to
                // callers of this object.
                it.setOnInitEngineListener(object : OnInitEngineListener {
                    var start = Date().time
                    override fun onInitEngineSuccess() {
                        System.out.println(" success ")
                    }

                    override fun onInitEngineFailed() {
                        System.out.println(" failure ")
                    }

                    override fun onStartInitEngine() {
                    }
                })
            }
            // initCloudEngine runs on a new thread with the setting prepared above.
            thread {
                SkEgnManager.getInstance(context)
                    .initCloudEngine("YOUR_SHENGTONG_APP_KEY", "YOUR_SHENGTONG_SECRET_KEY", "shengtong", setting)
            }
        } else {
//                xiansheng
            thread {
                // Any exception during creation is printed and not rethrown, so initEngine's
                // caller never learns of it.
                try {
                    mSingEngine = SingEngine.newInstance(context)
                    // Registers this object as the ResultListener, so onResult, onEnd and the
                    // other callbacks below receive SingEngine events.
                    mSingEngine.setListener(this)
                    //设置在线/离线模式
                    mSingEngine.setServerType(CoreProvideTypeEnum.CLOUD)
                    //开启评测返回音频格式,
                    mSingEngine.setAudioTypeForEva(AudioTypeForEvaEnum.AMR)
                    //设置音频保存路径
                    mSingEngine.setWavPath(AiUtil.getFilesDir(context.applicationContext).path + "/record_temp/")
                    //设置离线引擎类型
                    mSingEngine.setOffLineSource(OffLineSourceEnum.SOURCE_EN)
                    //设置评测相关参数
                    val cfgJson = mSingEngine.buildInitJson(APPKEY, SECERTKEY)
                    // The init JSON built from APPKEY and SECERTKEY must be set before
                    // createEngine is called.
                    mSingEngine.setNewCfg(cfgJson)
                    //创建评测引擎
                    mSingEngine.createEngine()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This callback and the ones through onRecordLengthOut only write to the log under tag "sss".
     * Only onResult and onRecordEnd reach resultCallBack.
     */
    override fun onRecordStop() {
        Log.d("sss", "onRecordStop")
    }

    override fun onReady() {
        Log.d("sss", "onReady")
    }

    override fun onRecordingBuffer(p0: ByteArray?, p1: Int) {
        Log.d("sss", "onRecordingBuffer")
    }

    /**
     * SingEngine result path: the JSON is forwarded unchanged, possibly null, together with the
     * current type.
     */
    override fun onResult(result: JSONObject?) {
        Log.d("sss", "onResult")
        resultCallBack?.onResult(result, type)
    }

    override fun onBackVadTimeOut() {
        Log.d("sss", "onBackVadTimeOut")
    }

    override fun onFrontVadTimeOut() {
        Log.d("sss", "onFrontVadTimeOut")
    }

    override fun onRecordLengthOut() {
        Log.d("sss", "onRecordLengthOut")
    }

    override fun onBegin() {
        Log.d("sss", "onBegin")
    }

    fun onPlaycompleted() {
        Log.d("sss", "onPlaycompleted")
    }

    /**
     * The end of a SingEngine session is only logged with its code and message; no result reaches
     * the callback from here.
     */
    override fun onEnd(p0: ResultBody) {
        Log.d("sssa", "onEnd:[ " + p0.code + " ]  message: " + p0.message)
    }

    override fun onRecordStart() {

    }

    /**
     * SkEgnManager result path: the text is parsed into a JSONObject before forwarding. Text that
     * is not valid JSON throws JSONException here, and then the callback is not called.
     */
    override fun onRecordEnd(text : String?) {
        var jsonObject = JSONObject(text)
        resultCallBack?.onResult(jsonObject,type)
    }

    override fun onUpdateVolume(p0: Int) {
    }

    override fun onRecording(p0: Int, p1: Int) {
        Log.d("sss", "p0")
    }

    override fun onPlayCompeleted() {
    }

    /**
     * Receives every score. type is the value held when the result arrived, telling the receiver
     * which engine's JSON layout result follows.
     */
    interface ResultCallBack {
        fun onResult(result: JSONObject?, type: Int)
    }
}
