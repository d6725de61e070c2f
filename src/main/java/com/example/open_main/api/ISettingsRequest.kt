/*
 * Declares Retrofit endpoints that each return an RxJava Observable: a message-count GET, a
 * form-encoded POST sending one int field "param", and a multipart file upload. The leading slash
 * in "/payForVip" resolves against the base URL's host root.
 */
package com.example.open_main.api

import com.example.open_main.bean.MessageListBean
import com.example.open_teach.login.bean.UploadBean
import com.example.open_teach.massage.adapters.TestBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ISettingsRequest {

    @GET("user/teTeacherMsg/findAllMsgCount")
    fun findAllMessage():Observable<MessageListBean>;


    @FormUrlEncoded
    @POST("/payForVip")
    fun getPayForVipData(@Field("param") page: Int
    ): Observable<TestBean>


    /**
     * Sends a text description part together with one file part.
     */
    @Multipart
    @POST("exam/file/upload")
    fun unloadimg(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part
    ): Observable<UploadBean>
}
