/*
 * Sends successful responses to onSuccess and all others to onFailure. onLoading receives upload
 * progress.
 */
package com.example.common.core.http

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @Description:    上传文件回调
 */
abstract class UploadCallback<T> : Callback<T> {
    //上传进度回调
    abstract fun onLoading(total: Long, progress: Long)

    abstract fun onSuccess(call: Call<T>, response: Response<T>)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A non-2xx response becomes a Throwable that carries the HTTP status message.
        if (response.isSuccessful) onSuccess(call, response)
        else onFailure(call, Throwable(response.message()))
    }
}
