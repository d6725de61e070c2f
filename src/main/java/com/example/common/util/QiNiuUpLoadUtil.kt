/*
 * Uploads one file to Qiniu cloud storage through a single UploadManager that is created on the
 * first call and reused after that. Each upload posts progress as Event.UpLoadProGress on the
 * default EventBus. When the upload completes, it logs the elapsed time, size, key, hash and
 * request headers on success, or the response info on failure. The object-level fields are
 * overwritten by every call and read again from the completion callback.
 */
package com.example.common.util

import android.util.Log
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Date

object QiNiuUpLoadUtil {
    private var uploadManager: UploadManager? = null
    private var uploadFileLength: Long = 0
    private var keyname = ""
    fun upload(uploadToken:String, file: File, fileName: String) {
        //创建上传
        var start = System.currentTimeMillis()
        // The configuration is built on every call but only reaches the manager the first time,
        // since later calls reuse the existing manager.
        val config = Configuration.Builder()
                .connectTimeout(10) // 链接超时
                .concurrentTaskCount(3)
                .responseTimeout(60) // 服务器响应超时
                .build()
        if (uploadManager == null){
            uploadManager = UploadManager()
            uploadManager = UploadManager(config)
        }
        // Progress callbacks are forwarded to EventBus subscribers with the percent first and the
        // upload key second.
        val opts = UploadOptions(null, null, true, object : UpProgressHandler {
            override fun progress(key: String, percent: Double) {
                EventBus.getDefault().post(Event.UpLoadProGress(percent,key))
                Log.i("qiniutest", "key:$key percent:$percent")
            }
        }, null)
        // Kept in a field so the completion callback can format the size; a later upload call made
        // before this one completes replaces it.
        uploadFileLength = file.length()
        var date = Date()
        var end = date.time
        keyname = fileName
        Log.d("sss", "上传文件...")
        uploadManager!!.put(file, keyname, uploadToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
                var end = System.currentTimeMillis()
                if (info.isOK) {
                    try {
                        Log.e("zw",""+ response.toString() + info.toString())
                        val time = end - start
                        Log.d("sss", "--------------------------------UPTime/ms: " + (time))
                        // A successful response must carry both key and hash; a missing one throws
                        // JSONException and sends this upload down the failure logging path.
                        val key = response!!.getString("key")
                        val hash = response.getString("hash")
                        Log.d("sss", "File Size: " + Tools.formatSize(uploadFileLength))
                        Log.d("sss", "File Key: $key")
                        Log.d("sss", "File Hash: $hash")
                        Log.d("sss", "X-Reqid: " + info.reqId)
                        Log.d("sss", "X-Via: " + info.xvia)
                        Log.d("sss", "--------------------------------\n" + "上传成功")
                    } catch (ex: JSONException) {
                        Log.d("sss", "出错了" + ex.printStackTrace())
                        response?.let { Log.d("sss", response.toString()) }
                        Log.d("sss", "--------------------------------\n" + "上传失败")
                    }
                } else {
                    Log.d("sss", info.toString())
                    response?.let { Log.d("sss", response.toString()) }
                    Log.d("sss", "--------------------------------\n" + "上传失败")
                }
            }
        }, opts)
    }
}
