/*
 * Builds the requests for the video upload flow through ILoginRequest. Images and videos are sent
 * as multipart parts to uploadFile; the other calls look up an upload token for a file name, fetch
 * all columns/albums, and submit the upload page data. Every method hands its request to the
 * inherited getDateByFunction with the caller's MyCallBack. uploadVideo differs from uploadimg
 * only in wrapping the file body so that a second callback can follow upload progress.
 */
package com.example.open_teach.video.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.example.common.core.http.UploadCallback
import com.example.common.core.http.UploadRequestBody
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.video.bean.VideoAllTypeBean
import com.example.open_teach.video.bean.VideoUpLoadPageBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class VideoUpLoadModel : BaseMvpModel<ILoginRequest>() {

    /**
     * 上传图片
     */
    fun uploadimg(file: File, myCallBack: MyCallBack<ResultBean>) {
        // The whole file becomes the body under a generic multipart/form-data type, and the part
        // is named "file" and carries the file's own name as its filename.
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        // A fixed text part is sent alongside the file, as the first argument to uploadFile.
        val description = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            "This is a description"
        )
        getDateByFunction(myCallBack) {
            iRequest.uploadFile(description, filePart)
        }
    }

    /**
     * 上传视频
     *
     * @param uploadCallback 进度回调
     */
    fun uploadVideo(
        file: File,
        myCallBack: MyCallBack<ResultBean>,
        uploadCallback: UploadCallback<String>
    ) {
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // Wrapping the file body lets uploadCallback receive progress while bytes are written.
        // This wrapper is sent as the file part.
        val uploadBody = UploadRequestBody(fileBody, uploadCallback)
        val filePart = MultipartBody.Part.createFormData("file", file.name, uploadBody)
        val description = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            "This is a description"
        )
        getDateByFunction(myCallBack) {
            iRequest.uploadFile(description, filePart)
        }
    }

    /**
     * 获取上传文件token
     */
    fun getUploadFileToken(fileName: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            iRequest.getUploadFileToken(fileName)
        }
    }

    /**
     * 获取所有专栏/专辑
     */
    fun getVideoAllType(myCallBack: MyCallBack<VideoAllTypeBean>) {
        getDateByFunction(myCallBack) {
            it.getVideoAllType()
        }
    }

    /**
     * 上传视频
     */
    fun submitVideo(
        videoUploadBean: VideoUpLoadPageBean,
        myCallBack: MyCallBack<ResultBean>
    ) {
        getDateByFunction(myCallBack) {
            // The page bean is converted into a single request body by NetworkManager rather than
            // sent as separate fields.
            it.submitVideo(
                NetworkManager.instance()
                    .getRequestBody(videoUploadBean)
            )
        }
    }
}
