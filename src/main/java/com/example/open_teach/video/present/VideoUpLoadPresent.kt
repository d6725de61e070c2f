/*
 * Handles uploads for the video upload screen through VideoUpLoadModel: a cover image, a video
 * file and the saved video record, plus the category list. A video file can go through
 * upLoadVideo, which reports progress as EventBus posts keyed by fileName. It can also go through
 * getUploadFileToken, which hands the returned data, file and fileName to QiNiuUpLoadUtil.upload.
 * upLoadVideo lowers the shared NetworkManager logging level during the upload and restores it in
 * its completion callbacks. That level therefore affects every other request made meanwhile.
 */
package com.example.open_teach.video.present

import android.util.Log

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.http.NetworkManager
import com.example.common.core.http.UploadCallback
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.QiNiuUpLoadUtil
import com.example.open_teach.video.bean.VideoAllTypeBean
import com.example.open_teach.video.bean.VideoUpLoadPageBean
import com.example.open_teach.video.model.VideoUpLoadModel
import com.example.open_teach.video.view.VideoUploadView
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import okhttp3.logging.HttpLoggingInterceptor

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

class VideoUpLoadPresent : BaseMvpPresenter<VideoUploadView>() {
    private val videoListModel = VideoUpLoadModel()


    /**
     * 上传头像图片
     */
    fun uploadimg(localMedia: LocalMedia?) {
        // realPath is preferred when present; a null or empty realPath falls back to path.
        var path = ""
        path = if (localMedia!!.realPath.isNullOrEmpty()) {
            localMedia!!.path
        } else {
            localMedia!!.realPath
        }

        videoListModel.uploadimg(File(path), object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {
                    // Whatever the server returns in data is converted with toString and shown as
                    // the user icon.
                    mvpView?.showuserico(it.data.toString())
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }


    /**
     * 上传视频接口
     */
    fun upLoadVideo(file: File, fileName: String) {
        // HEADERS logs request and response headers without bodies, so the file's bytes are not
        // written to the log. Every completion callback below, in both callback objects, sets the
        // level back to BODY.
        NetworkManager.instance().setLevel(HttpLoggingInterceptor.Level.HEADERS)
        // The model receives two callbacks: MyCallBack for the parsed ResultBean, and
        // UploadCallback for the Retrofit Call and Response outcome plus progress.
        videoListModel.uploadVideo(file, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                Log.d("success", "success: ${data}")
                NetworkManager.instance().setLevel(HttpLoggingInterceptor.Level.BODY)
                // On success, progress is posted as 1.0, the whole of total as in onLoading, with the
                // same fileName, so listeners can match the finish to their upload.
                EventBus.getDefault().post(com.example.open_teach.util.Event.UpLoadProGress(1.0, fileName))
            }

            override fun fail(e: ApiException) {
                NetworkManager.instance().setLevel(HttpLoggingInterceptor.Level.BODY)
            }

        }, object : UploadCallback<String>() {
            override fun onSuccess(call: Call<String>, response: Response<String>) {
                Log.d("onSuccess", "success: ${call}")
                NetworkManager.instance().setLevel(HttpLoggingInterceptor.Level.BODY)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.d("onFailure", "success: ${call}")
                NetworkManager.instance().setLevel(HttpLoggingInterceptor.Level.BODY)
            }

            override fun onLoading(total: Long, progress: Long) {
                Log.d("upload", "onLoading: ${progress}")
                // Posts the fraction sent, for example 250 of 1000 gives 0.25. The division is
                // done in Double, so a total of 0 yields NaN or Infinity instead of throwing.
                EventBus.getDefault()
                    .post(com.example.open_teach.util.Event.UpLoadProGress(progress.toDouble() / total, fileName))
            }

        })
    }

    /**
     * 获取token
     */
    fun getUploadFileToken(fileName: String, file: File) {
        // The upload starts only when code is 200; the server's data string then becomes the first
        // argument of QiNiuUpLoadUtil.upload, together with the same file and fileName. The log
        // line below runs on every success callback, whatever the code.
        videoListModel.getUploadFileToken(fileName, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {
                    if (it.code == 200) {
                        QiNiuUpLoadUtil.upload(data.data.toString(), file, fileName)
                    }
                }
                Log.d("sss", "success: ")
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * 获取视频分类列表
     */
    fun getVideoAllType() {
        videoListModel.getVideoAllType(object : MyCallBack<VideoAllTypeBean>() {
            override fun success(data: VideoAllTypeBean?) {
                data?.let {
                    if (it.code == 200) {
                        // Only a code of 200 lets the category list reach showTypeList.
                        mvpView?.showTypeList(it.data)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    /**
     * 保存上传视频信息
     */
    fun sendVideo(videoUploadBean: VideoUpLoadPageBean) {
        videoListModel.submitVideo(videoUploadBean, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {
                    if (it.code == 200) {
                        // On code 200 only the server's msg reaches the view; the saved record
                        // itself is not passed back.
                        mvpView?.showMsg(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }
}
