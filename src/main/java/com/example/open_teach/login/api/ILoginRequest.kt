/*
 * Declares the teacher app's HTTP endpoints as a Retrofit interface, covering sign-in and
 * registration, profile updates, video lessons, homework, area notices and file uploads. Each
 * method returns an RxJava Observable; with Retrofit's RxJava adapter, the request is sent when
 * the Observable is subscribed, and the body is converted to the declared bean type. Paths are
 * relative to the Retrofit instance's base URL. Arguments travel three ways: @Query and @QueryMap
 * go into the URL even on POST, @Field goes into a form-encoded body, and @Part goes into
 * multipart sections for uploads.
 */
package com.example.open_teach.login.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.Response
import com.example.common.bean.ResponseList
import com.example.common.bean.ResultBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_teach.bean.CourseBuyItemInfo
import com.example.open_teach.bean.CourseDownLoadInfo
import com.example.open_teach.bean.HomeInfo
import com.example.open_teach.bean.TrainingNoticeDetailInfo
import com.example.open_teach.bean.TrainingNoticeInfo
import com.example.open_teach.login.bean.BackInfoBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.RegistBean
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.login.bean.ServiceInfoBean
import com.example.open_teach.login.bean.TextContentBean
import com.example.open_teach.login.bean.UploadBean
import com.example.open_teach.login.bean.UserInfoBean
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.modules.bean.VideoUnitItemInfo
import com.example.open_teach.video.bean.HttpVideoListBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoAllTypeBean
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.bean.VideoHistoryBean
import com.example.open_teach.video.bean.VideoSubjectBean
import com.example.open_teach.video.bean.VideoTypeBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ILoginRequest {

    //验证码是否存在
    @GET("sso/teacher/phone/isExists")
    fun getVersionCodeForRegister(
        @Query("telephone")
        phoneNum: String,
        @Query("type")
        type: Int = 1004
    ): Observable<PhoneCodeBean>

    //验证码登陆
    @FormUrlEncoded
    @POST("sso/teacher/mobileLogin")
    fun codelogin(
        @Field("telephone")
        telephone: String,
        @Field("verificationCode")
        verificationCode: String,
        @Field("type")
        type: Int = 1003
    ): Observable<UserInfoBean>

    //注册账号
    @FormUrlEncoded
    @POST("sso/teacher/register")
    fun registeraccount(
        @Field("telephone")
        phoneNum: String,
        @Field("verificationCode")
        verificationCode: String,
        @Field("password")
        password: String,
        @Field("type")
        type: Int = 1004
    ): Observable<RegistBean>

    //手机获取验证码
    @HTTP(method = "GET", path = "sso/student/sms/{telephone}", hasBody = false)
    fun getphone(
        @Path("telephone")
        phone: String,
        @Query("type")
        type: Int? = null
    ): Observable<PhoneCodeBean>

    //密码登陆
    @FormUrlEncoded
    @POST("sso/teacher/accountLogin")
    fun pwdlogin(
        @Field("telephone")
        telephone: String,
        @Field("password")
        password: String
    ): Observable<UserInfoBean>

    //获取地区
    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    //完善个人信息  for teacher
    @POST("user/teTeacherAccount/improveAccount")
    fun improveUserInfo(@QueryMap params: Map<String, String>): Observable<BackInfoBean>

    //完善个人信息 包含头像  for teacher
    @Multipart
    @POST("user/teTeacherAccount/improveAccount")
    fun improveUserInfo(
        @QueryMap params: Map<String, String>,
        @Part("description") requestBody: RequestBody, @Part file: MultipartBody.Part
    ): Observable<BackInfoBean>

    //获取用户信息
    @GET("user/teTeacherAccount/findAccount")
    fun getuserInfo(): Observable<TeacherInfoBean>

    //保存用户信息
    @POST("user/teTeacherAccount/changeAccount")
    fun saveuserinfo(@QueryMap params: Map<String, String>): Observable<BackInfoBean>

    //保存用户信息 包含头像
    @Multipart
    @POST("user/teTeacherAccount/changeAccount")
    fun saveuserinfo(
        @QueryMap params: Map<String, String>,
        @Part("description") requestBody: RequestBody, @Part file: MultipartBody.Part
    ): Observable<BackInfoBean>

    //上传头像图片
    @Multipart
    @POST("exam/file/upload")
    fun unloadimg(
        @Part("description") requestBody: RequestBody?,
        @Part file: MultipartBody.Part
    ): Observable<UploadBean>

    /**
     * A bare GET with no arguments; the whole body maps to VideoAllTypeBean rather than to one of
     * the Response<...> wrappers used further down.
     */
    @GET("exercise/const/sp")
    fun getVideoAllType(): Observable<VideoAllTypeBean>

    //获取年级和班级数据
    @FormUrlEncoded
    @POST("school_grade/grade_class_list")
    fun getGradeAndClassList(@Field("schoolId") schoolId: Long): Observable<GradeListBean>

    //获取课本版本列表
    @GET("user/const/getEditionAll")
    fun getTeachEditionListNew(): Observable<GradeListBean>

    //根据城市获取学校列表
    @GET("common/school/findSchoolByAreaId")
    fun getSchoolList(@Query("areaId") provinceId: Int): Observable<SchoolBean>

    /**
     * Shares GradeListBean with getGradeAndClassList and getTeachEditionListNew, so three
     * different paths are read through the same bean shape.
     */
    @GET("exercise/const/getGrade")
    fun getGradeForPaper(): Observable<GradeListBean>

    //    微课学习
    @GET("vod/cat/tsd")
    fun getHistoryTypeList(): Observable<VideoHistoryBean>

    /**
     * Takes no arguments; the body maps straight to VideoTypeBean with no Response wrapper.
     */
    @GET("vod/cat/list")
    fun getVideoTypeList(): Observable<VideoTypeBean>

    /**
     * Same plain pattern as getVideoTypeList: one GET with no query and a single bean as the
     * result.
     */
    @GET("common/subject/findAllSubject")
    fun getVideoSubjectList(): Observable<VideoSubjectBean>

    /**
     * None of the thirteen parameters is nullable, so Retrofit adds every key to the query string
     * on every call. Numbers travel as text: pageIndex "1" and pageSize "10" become
     * pageIndex=1&pageSize=10 ahead of the remaining filters.
     */
    @GET("vod/tutorial/list")
    fun getWeiKeiList(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String,
        @Query("categoryId") categoryId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
        @Query("gradeId") gradeId: String,
        @Query("categoryName") categoryName: String,
        @Query("subjectName") subjectName: String,
        @Query("editionName") editionName: String,
        @Query("gradeName") gradeName: String,
        @Query("isOwner") isOwner: String,
        @Query("cityId") cityId: String,
        @Query("cityName") cityName: String
    ): Observable<HttpVideoListBean>

    //  视频课
    @GET("vod/tutorial/detail")
    fun getVideoDetail(@Query("id") pid: String): Observable<VideoDetailBean>

    //  获取目录
    @GET("vod/catalog/list")
    fun getVideoList(
        @Query("tutorialId") tutorialId: String,
        @Query("isSync") isSync: String,
        @Query("pid") pid: String
    ): Observable<VideoDetailListBean>

    /**
     * Unlike getVideoList, the result is a nested generic,
     * Response<ResponseList<VideoUnitItemInfo>>. Retrofit passes this full type from the method
     * signature to the converter, so the inner items are typed as VideoUnitItemInfo.
     */
    @GET("vod/catalog/detail/list")
    fun loadVideoCatalogListInfo(
        @Query("tutorialId") tutorialId: String
    ): Observable<Response<ResponseList<VideoUnitItemInfo>>>

    //  视频评论列表
    @GET("vod/comment/list")
    fun getVideoComment(@Query("tutorialId") tutorialId: String): Observable<VideoCommentBean>

    //  发表视频评论
    @FormUrlEncoded
    @POST("vod/comment/save")
    fun sendComment(
        @Field("content") content: String,
        @Field("tutorialId") tutorialId: String
    ): Observable<ResultBean>

    //忘记密码 校验手机验证码
    @FormUrlEncoded
    @POST("user/teTeacherAccount/findPasswordCheck")
    fun validateForgetPhone(
        @Field("mobile") mobile: String,
        @Field("smsCode") smsCode: String
    ): Observable<ResultBean>

    //重置密码
    @FormUrlEncoded
    @POST("user/teTeacherAccount/findPasswordChange")
    fun resetpwd(
        @Field("mobile")
        mobile: String,
        @Field("smsCode")
        smsCode: String,
        @Field("password")
        password: String
    ): Observable<RegistBean>

    //    获取忘记密码的验证码
    @GET("user/teTeacherAccount/findPasswordSendSms")
    fun getForgetPasswordCode(
        @Query("mobile") mobile: String
    ): Observable<PhoneCodeBean>

    @FormUrlEncoded
    @PUT("student/upd_mobile")
    fun updataphone(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Observable<PhoneCodeBean>

    /**
     * Takes the same mobile and code fields as updataphone but uses POST on a different path; both
     * map the reply to PhoneCodeBean.
     */
    @FormUrlEncoded
    @POST("student/authentication")
    fun validataphone(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Observable<PhoneCodeBean>

    //    验证码扫描二维码登录
    @FormUrlEncoded
    @POST("user/student/sendLoginState")
    fun webLogin(
        @Field("id") id: String,
        @Field("loginState") loginState: String
    ): Observable<ResultBean>

    /**
     * The body is wrapped as Response<List<CourseDownLoadInfo>>, so callers unwrap the generic
     * Response before reaching the list.
     */
    @GET("subject/course/suite/list")
    fun getDownLoadListInfo(): Observable<Response<List<CourseDownLoadInfo>>>

    /**
     * The Int suiteId is written into the URL as text, so suiteId 5 becomes ?suiteId=5.
     */
    @GET("subject/course/item/list")
    fun getCourseListInfo(@Query("suiteId") suiteId: Int): Observable<Response<List<CourseBuyItemInfo>>>

    /**
     * The ids arrive as one String, so Retrofit sends exactly one periodIds parameter holding
     * whatever text the caller built; it does not split the value or repeat the key as it would
     * for a list argument.
     */
    @GET("vod/catalog/dynamicPrice")
    fun getUnitPrice(@Query("periodIds") ids: String): Observable<Response<UnitPriceBean.Data>>

    /**
     * Takes no arguments; the result is a single HomeInfo inside the generic Response wrapper.
     */
    @GET("common/teacher/index/cfg")
    fun getHomeBannerInfo(): Observable<Response<HomeInfo>>

    /**
     * Retrofit URL-encodes the title, so spaces and non-ASCII characters are escaped before the
     * request is sent.
     */
    @GET("common/content/queryPage")
    fun queryTextContent(@Query("title") title: String): Observable<TextContentBean>

    /**
     * A bare GET with no arguments, returning NotReadTagBean directly rather than through
     * Response.
     */
    @GET("user/teTeacherMsg/findAllMsgNoReadCount")
    fun getNotReadCount(): Observable<NotReadTagBean>

    //作业列表
    @GET("task/assignClasses/queryPage")
    fun getHomeWorkList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: Int
    ): Observable<HomeWorkListBean>

    /**
     * Hits the same path as getHomeWorkList, but status is a String and the result is
     * Response<HomeWorkListBean.Data>. Two methods can share one URL because Retrofit builds each
     * request from the method's own annotations and types.
     */
    @GET("task/assignClasses/queryPage")
    fun getAreaHomeWorkList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: String
    ): Observable<Response<HomeWorkListBean.Data>>

    //删除作业
    @FormUrlEncoded
    @POST("task/assignClasses/delete")
    fun deleteHomeWork(@Field("id") id: String): Observable<ResultBean>

    /**
     * pageSize defaults to 10, so getAreaNotifyListInfo("c", "s", 1) requests
     * classesId=c&status=s&pageIndex=1&pageSize=10. Here the paging arguments come last, unlike in
     * getHomeWorkList, where they come first.
     */
    @GET("task/teacher/area/assignments/pages")
    fun getAreaNotifyListInfo(
        @Query("classesId") classesId: String,
        @Query("status") status: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<Response<ResponseList<TrainingNoticeInfo>>>

    /**
     * One assignId query value selects the notice; the detail comes back inside the Response
     * wrapper as TrainingNoticeDetailInfo.
     */
    @GET("task/teacher/area/assignments/detail")
    fun getAreaNotifyDetail(@Query("assignId") assignId: String): Observable<Response<TrainingNoticeDetailInfo>>

//    老师对象：勾选，新增地区|学校|班级
    @FormUrlEncoded
    @POST("user/add/agent")
    fun addAgent(
        @Field("agentName") agentName: String,
        @Field("telephone") telephone: String,
        @Field("regionDistrictId") regionDistrictId: String,
        @Field("regionDistrictName") regionDistrictName: String,
        @Field("schoolId") schoolId: String,
        @Field("schoolName") schoolName: String
    ): Observable<ResultBean>

    /**
     * Takes no arguments and returns ServiceInfoBean directly.
     */
    @GET("user/student/staff")
    fun getServiceInfo(): Observable<ServiceInfoBean>

// Upload
    //文件上传
    @Multipart
    @POST("common/file/upload")
    fun uploadFile(
        @Part("description") vid: RequestBody?,
        @Part video: MultipartBody.Part
    ): Observable<ResultBean>

    //获取文件上传token
    @GET("common/file/getUpToken")
    fun getUploadFileToken(
        @Query("fileName") fileName: String
    ): Observable<ResultBean>

//wkey 微课 上传
    //提交微课上传信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("vod/tutorial/save")
    fun submitVideo(@Body route: RequestBody): Observable<ResultBean>

}
