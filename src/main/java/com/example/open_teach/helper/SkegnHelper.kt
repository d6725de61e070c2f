/*
 * Starts speech evaluation for one question item and routes the engine's result back to a caller.
 * startEvaluation stores the caller's callback and builds a RecordSetting from the item's type and
 * text. startRecord adds the options shared by all types and starts the shared SkEgnManager with
 * this object as listener. onRecordEnd parses the result and passes it to the stored callback.
 * Being a singleton, the helper keeps only one callback, so each new evaluation replaces the
 * previous caller.
 */
package com.example.open_teach.helper

import android.content.Context
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.FileUtils
import com.example.open_teach.util.SoundTestUtil
import com.ralrato.SkEgnManager
import com.ralrato.listener.OnRecordListener
import com.ralrato.setting.RecordSetting
import org.json.JSONObject

/**
 * 语音评测辅助类
 */
object SkegnHelper : OnRecordListener {

    /**
     * Set on every startEvaluation call, even for item types that start no recording, and read
     * only in onRecordEnd.
     */
    private var callback: SoundTestUtil.ResultCallBack? = null

    fun startEvaluation(mContext: Context, itembean: TestQuestionThreeVO, callback: SoundTestUtil.ResultCallBack) {
        this.callback = callback
        // Any item type not listed falls to the empty else branch, so nothing is recorded.
        when (itembean.itemType) {
            11 -> {  //跟读-录音-评句
                val fileName = itembean.standardAnswer ?: ""
                val settings = RecordSetting("sent.eval.pro", fileName)
                startRecord(mContext, settings, itembean)
            }

            12 -> {  //跟读-评段 以#分割的所有题干
                // Each # becomes |, so "Hello#World" is passed as "Hello|World"; a null
                // standardAnswer gives an empty string.
                val fileName = itembean.standardAnswer?.replace("#", "|") ?: ""
                val settings = RecordSetting(fileName, 8)
                startRecord(mContext, settings, itembean)
            }

            16 -> {  //跟读-自由评测题
                // Unlike types 12 and 18, this type reads keyAnswers rather than standardAnswer.
                val fileName = itembean.keyAnswers?.replace("#", "|") ?: ""
                val settings = RecordSetting(fileName, 4)
                startRecord(mContext, settings, itembean)
            }

            18 -> {  //口头作文
                val fileName = itembean.standardAnswer?.replace("#", "|") ?: ""
                val settings = RecordSetting(fileName, 4)
                startRecord(mContext, settings, itembean)
            }

            13 -> {  //口头作文-录音-评句
                val fileName = itembean.standardAnswer ?: ""
                val settings = RecordSetting("sent.eval.pro", fileName)
                startRecord(mContext, settings, itembean)
            }

            22 -> {  //跟读-录音-词/句评测
                val settings: RecordSetting
                // A space marks a sentence, so "good morning" uses sent.eval.pro while "apple"
                // uses word.eval.pro.
                if (itembean.questionDescribe.contains(" ")) {
                    settings = RecordSetting("sent.eval.pro", itembean.questionDescribe)
                } else {
                    settings = RecordSetting("word.eval.pro", itembean.questionDescribe.replace(" ", "-"))
                }
                startRecord(mContext, settings, itembean)
            }

            23 -> {  //选词填空
                val settings = RecordSetting("sent.eval.pro", itembean.questionDescribe)
                startRecord(mContext, settings, itembean)
            }

            1, 17 -> { //单项/多项选择
                // 各选项以 | 连接，去掉末尾的 |
                val buffer = StringBuffer()
                // A null option list is treated as empty.
                for (TestQuestionFour in itembean.testQuestionFourList ?: arrayListOf()) {
                    var describe = TestQuestionFour.questionDescribe ?: ""
                    // Each comma becomes a comma followed by one space, so "a,b" and "a, b" become
                    // "a, b".
                    if (describe.contains(",")) {
                        describe = describe.replace(Regex(",\\s*"), ", ")
                    }
                    buffer.append(describe + "|")
                }
                val fileName = buffer.toString()
                // Dropping the last character removes the trailing |, so "A|B|" becomes "A|B". When
                // the list is empty, the buffer is "" and stays "".
                val settings = RecordSetting("choice.rec", fileName.dropLast(1))
                startRecord(mContext, settings, itembean)
            }
            5 -> { //自由朗读-评段
                // Joins the key answers with |, as in the type 12 branch, but reads keyAnswers.
                val fileName = itembean.keyAnswers?.replace("#", "|") ?: ""
                val settings = RecordSetting(fileName, 6)
                startRecord(mContext, settings, itembean)
            }
            6 -> { //自由朗读-文本自由评测
                val fileName = itembean.keyAnswers?.replace("#", "|") ?: ""
                val settings = RecordSetting(fileName, 4)
                startRecord(mContext, settings, itembean)
            }

            4, 24 -> { //完形填空
                // The whole questionDescribe text is sent as one paragraph; null becomes an empty
                // string.
                val fileName = itembean.questionDescribe ?: ""
                val settings = RecordSetting("para.eval", fileName)
                startRecord(mContext, settings, itembean)
            }
            else -> {}
        }
    }


    /**
     * Acts on whatever recording the shared manager is running; the stored callback is kept.
     */
    fun stopEvaluation(mContext: Context) {
        SkEgnManager.getInstance(mContext).stopRecord()
    }

    /**
     * Cancels through the same manager instance and also leaves the stored callback in place.
     */
    fun cancelEvaluation(mContext: Context) {
        SkEgnManager.getInstance(mContext).cancel()
    }

    /**
     * Applies the options shared by every item type before recording starts. The item's fraction
     * is passed as the scale, and the file is written to FileUtils.getRecordDir.
     */
    private fun startRecord(mContext: Context, recordSetting: RecordSetting, itembean: TestQuestionThreeVO) {
        recordSetting.setAudioType("mp3")
        recordSetting.setCompress("raw")
        recordSetting.setNeedRequestParamsInResult(true)
        recordSetting.setScaleD(itembean.fraction)
        recordSetting.setPrecision(0.1)
        recordSetting.setSlack(1.0)
        val recordName = getRecordName(itembean)
        recordSetting.setRecordName(recordName)
        recordSetting.setRecordFilePath(FileUtils.getRecordDir())
        val manager = SkEgnManager.getInstance(mContext)
        // Passing this object as the listener makes the engine's callbacks reach onRecordEnd and
        // the other overrides below.
        manager.startRecord(recordSetting, this@SkegnHelper)
    }


    /**
     * Joins createDate, httpid and mp3TimeLength with no separator, so the values "A", "7" and
     * "30" give "A730.mp3". Items that share all three values get the same file name.
     */
    private fun getRecordName(info: TestQuestionThreeVO): String {
        return "${info.createDate}${info.httpid}${info.mp3TimeLength}.mp3"
    }


    /**
     * Start and progress events are ignored; only the final result is used.
     */
    override fun onRecordStart() {
    }

    /**
     * With no stored callback the result is dropped. A null result becomes an empty string, and
     * JSONObject throws JSONException on it.
     */
    override fun onRecordEnd(result: String?) {
        callback?.let {
            val jsonObject = JSONObject(result ?: "")
            //返回给原来的地方
            it.onResult(jsonObject, 2)
        }
    }

    override fun onRecording(volume: Int, duration: Int) {

    }


}
