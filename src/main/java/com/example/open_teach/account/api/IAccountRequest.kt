/*
 * Declares the account HTTP endpoints as a Retrofit service, where each call returns an RxJava
 * Observable of a response bean. The models here wrap these calls in getDateByFunction with a
 * MyCallBack. They do this either through iRequest or by calling them bare inside the lambda. GET
 * methods put their inputs in the URL query string, while the two FormUrlEncoded POSTs send theirs
 * as form body fields.
 */
package com.example.open_teach.account.api

import com.example.common.bean.ResultBean
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_teach.account.bean.FeedbackBean
import com.example.open_teach.login.bean.LogOutBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.bean.UpdateBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IAccountRequest {
    //获取最新的版本信息
    @GET("common/app/getNewTea")
    fun getUpdateInfo(): Observable<UpdateBean>

    /**
     * 获取用户信息
     */
    @GET("user/teTeacherAccount/findAccount")
    fun getuserInfo(): Observable<TeacherInfoBean>

    //退出登录
    @POST("sso/teacher/logout")
    fun logout(): Observable<LogOutBean>
    /**
     * No parameter is sent, so the request itself says nothing about which number the code goes
     * to.
     */
    @GET("user/teTeacherAccount/sendCheckOldMobileSms")
    fun sendOldMobileCode(): Observable<ResultBean>

    @GET("user/teTeacherAccount/sendCheckNewMobileSms")
    fun sendNewMobileCode(@Query("newMobile") newMobile: String): Observable<ResultBean>

    @GET("user/teTeacherAccount/checkOldMobileSms")
    fun vaLiDataPhone(@Query("smsCode") smsCode: String): Observable<ResultBean>

    /**
     * The new number and the code travel together in the query string of a single GET.
     */
    @GET("user/teTeacherAccount/checkNewMobileSmsAndChange")
    fun vaLiDataNewPhone(@Query("newMobile") newMobile: String, @Query("smsCode") smsCode: String): Observable<ResultBean>
    //修改密码
    @FormUrlEncoded
    @POST("user/teTeacherAccount/changePassword")
    fun changePassWord(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String): Observable<ResultBean>

    //意见反馈
    @FormUrlEncoded
    @POST("user/feedback/studentInsert")
    fun commitFeedback(@Field("ideaContent") ideaContent: String, @Field("url") url: String): Observable<FeedbackBean>

    @GET("user/teTeacherAccount/getEngine")
    fun getCurrentEngine(): Observable<CurrentEngineBean>

    /**
     * The engine goes out as an Int query value, and the reply uses the same bean as
     * getCurrentEngine.
     */
    @GET("user/teTeacherAccount/changeEngine")
    fun setCurrentEngine(@Query("engine") engine: Int): Observable<CurrentEngineBean>
}
