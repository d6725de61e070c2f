/*
 * Declares the app's HTTP calls as a Retrofit service interface, where each method maps one
 * endpoint to an RxJava Observable of a response bean. Parameters reach the server in one of four
 * ways: @Query or @QueryMap in the URL, @Field in a form-encoded body, or a raw JSON RequestBody
 * sent with an explicit content-type header. Paths starting with "/" resolve from the host root
 * rather than from the base URL's path. Some methods have Kotlin default arguments, so Kotlin
 * callers can omit them. Nullable @Query values are left out of the URL when they are null.
 */
package com.example.open_teach.main.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.Response
import com.example.common.bean.ResultBean
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_teach.bean.GetReadBean
import com.example.open_teach.bean.GradeBean
import com.example.open_teach.bean.PaperListenerInfo
import com.example.open_teach.bean.Record
import com.example.open_teach.bean.TeachBean
import com.example.open_teach.homeworktest.bean.AnsInfoBean
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.homeworktest.bean.ExciseResultBean
import com.example.open_teach.homeworktest.bean.HomeWorkCommentBean
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.bean.HomeWorkSmallBean
import com.example.open_teach.homeworktest.bean.ReQuireMentBean
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean
import com.example.open_teach.homeworktest.bean.SendHomeWorkResultBean
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.homeworktest.bean.WrongHomeWorkBean
import com.example.open_teach.homeworktest.bean.WrongQuestionBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.main.bean.ChangeEditionBean
import com.example.open_teach.main.bean.ClassLearnBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.RemoveClassBean
import com.example.open_teach.main.bean.SendNoticeBean
import com.example.open_teach.main.bean.UpdateBean
import com.example.open_teach.main.bean.WrongRateBean
import com.example.open_teach.massage.beans.NewUserBean
import com.example.open_teach.massage.beans.ServiceTipsBean
import com.example.open_teach.myclass.bean.CreateClassBean
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.regiontraining.bean.BookFourBean
import com.example.open_teach.regiontraining.bean.BookThreeBean
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.UnitPriceBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IMainRequest {
    
    /**
     * 修改班级信息
     */
    @POST("teacher_class/update_classes_info")
    fun editClass(@QueryMap param : Map<String,Any>): Observable<CreateClassBean>
    /**
     * 修改作业时间
     */
    @FormUrlEncoded
    @POST("task/assignClasses/updateTime")
    fun homeWorkUpdataTime(@Field("id") id : String ,
                        @Field("receiveTime") receiveTime : String): Observable<ResultBean>
    /**
     * 获取班级作业题目
     */
    @GET("task/assignSubject/queryWordQuestAll")
    fun getHomeWorkSmallDetail(@Query("id") id : String): Observable<HomeWorkSmallBean>
    

    /**
     * 获取考试记录答案详情
     */
    @GET("task/assignRecord/queryCase")
    fun ansQuestion(@Query("id") id : String): Observable<AnsInfoBean>


    /**
     * 命题要求 (tags)
     */
    @GET("exercise/const/getRequirement")
    fun getRequirement(): Observable<ReQuireMentBean>


    /**
     * 获取作业智能解析
     */
    @GET("task/assignRecord/testQuery")
    fun getHomeWorkAnalysis(@Query("assignClassesId")assignClassesId : String ,
                                                @Query("studentId")studentId : String): Observable<HttpExciseTestPageBean>

    /**
     * 获取考试汇总
     */
    @GET("exercise/testRecord/getAchievement")
    fun getExciseResult(@Query("classificationFourId") classificationFourId: String,
                        @Query("number") number: String): Observable<ExciseResultBean>

    /**
     * 获取错题比例
     */
    @GET("exercise/const/getErrorRate")
    fun getErrorRate(): Observable<WrongRateBean>



    /**
     * 获取考试解析
     */
    @GET("exercise/testQuestionOne/getAnalyse")
    fun getTestAnalysis(@Query("classificationFourId") classificationFourId: String,
                            @Query("number") number: String,
                            @Query("paperId") paperId: String): Observable<HttpExciseTestPageBean>

    /**
     * 考试答案保存
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("exercise/testRecord/batchInsert")
    fun saveTestPaper(@Body route: RequestBody): Observable<SaveTestPaperBean>



    /**
     * 获取教材列表
     */
    @GET("/exercise/classificationTwo/pages")
    fun getNewBookList(@Query("teachingEditionId") teachingEditionId: String,
                       @Query("gradeId") gradeId: String,
                       @Query("typeId") typeId: String,
                       @Query("filtrateId") filtrateId: String,
                       @Query("pageIndex") pageIndex: String,
                       @Query("pageSize") pageSize: String,
                       @Query("cityId") cityId: String,
                       @Query("showDate") showDate: String,
                       @Query("contestType") contestType: String?,
                       @Query("semesterId") semesterId: String?): Observable<BookListBean>



    /**
     * 获取试卷内容
     */
    @GET("exercise/testQuestionOne/findPaper")
    fun testPaperContent(@Query("id")id: String): Observable<HttpExciseTestPageBean>




    /**
     * 获取讲解
     */
    @GET("exercise/testQuestionOne/getRead")
    fun getRead(@Query("id")id: String): Observable<GetReadBean>



    /**
     * 获取类型题目
     */
    @GET("task/assignSubject/queryWordType")
    fun getHomeWorkWordType(@Query("id")testQuestionThreeId : String): Observable<WordTypeBean>
    /**
     * 根据错题比例获取错题类型
     */
    @GET("task/assignRecord/queryBagType")
    fun getWrongHomeWorkWordType(@Query("assignClassesId")assignClassesId : String,
                                 @Query("errorRate")errorRate : String): Observable<WordTypeBean>

    /**
     * 根据错题比例获取错题单词
     */
    @GET("task/assignRecord/queryBagQuest")
    fun getWrongHomeWorkQuest(@Query("assignClassesId")assignClassesId : String,
                              @Query("errorRate")errorRate : String): Observable<WrongQuestionBean>



    /**
     * 获取类型题目
     */
    @GET("task/assignRecord/wordTopicType")
    fun getHomeWorkWordRecordType(@Query("assignClassesId")assignClassesId : String): Observable<WordTypeBean>



    /**
     * 获取单词智能解析
     */
    @GET("task/assignRecord/wordQuery")
    fun getHomeWorkJieXiSmallDetail(@Query("assignClassesId")assignClassesId : String,
                                    @Query("studentId")studentId : String): Observable<HomeWorkSmallBean>



    /**
     * 删除作业
     */
    @FormUrlEncoded
    @POST("task/assignClasses/delete")
    fun deleteHomeWork(@Field("id") id : String): Observable<ResultBean>

    /**
     * 删除错题集
     */
    @POST("task/assignClasses/updateIsDelete")
    fun deleteWrongQuestion(@Query("id") assignClassesId : String): Observable<ResultBean>


    /**
     * 获取模块详情
     */
    @GET("task/assignStudent/queryData")
    fun getHomeWorkQueryData(@Query("id") assignClassesId : String): Observable<HomeWorkDetailBean>
    /**
     * 获取模块详情
     */
    @GET("task/assignStudent/queryPage")
    fun getHomeWorkInfo(@Query("assignClassesId") assignClassesId : String,
                        @Query("finishStatus") finishStatus : String,
                        @Query("status") status : String,
                        @Query("isPass") isPass : String): Observable<HomeWorkInfoBean>
    /**
     * 回收作业
     */
    @FormUrlEncoded
    @POST("task/assignStudent/back")
    fun backHomeWorkList(@Field("ids") ids : String): Observable<ResultBean>
    /**
     * 向所选学生发送消息
     */
    @FormUrlEncoded
    @POST("task/assignStudent/send")
    fun askForHomeWork(@Field("ids") ids : String,
                       @Field("msg") msg : String,): Observable<ResultBean>

    /**
     * 获取服务通知或者建议
     */
    @GET("user/msg/list")
    fun getServiceTips(@Query("msgType") msgType : String): Observable<ServiceTipsBean>

    /**
     * 获取服务通知或者建议的回复
     */
    @GET("user/msg/single")
    fun getReplyTips(@Query("msgType") msgType : String,@Query("msgTitle") msgTitle : String): Observable<ServiceTipsBean>


    /**
     * 获取服务通知或者建议列表
     */
    @GET("user/teTeacherMsg/findAllNoticeMsg")
    fun getAllMsg(@Query("msgType") msgType : Int): Observable<SingleMessageListBean>

    /**
     * 同意或拒绝换班申请
     */
    @GET("user/teTeacherMsg/changeClassesMsgApplication")
    fun okOrReject(@Query("msgId") msgId : String,
                    @Query("changeStatus") changeStatus : Int): Observable<ResultBean>

    /**
     * 获取错题集列表
     */
    @GET("task/assignRecord/queryBag")
    fun wrongQuestionPage(@Query("classesId") classesId : String,
                        @Query("assignType") assignType : String,
                        @Query("errorRate") errorRate : String,
                        @Query("timeType") timeType : String): Observable<WrongHomeWorkBean>
    /**
     * 获取教材列表 编辑版本
     */
    @GET("exercise/const/getEdition")
    fun getTeachEditionList(): Observable<GradeListBean>
    /**
     * 获取教材列表 编辑版本
     */
    @GET("user/const/getEditionAll")
    fun getTeachEditionListNew(): Observable<GradeListBean>
    /**
     * 获取年级列表
     */
    @GET("exercise/const/getGrade")
    fun getgradelist(): Observable<GradeBean>

    /**
     * 切换教材版本
     */
    @FormUrlEncoded
    @POST("user/tClasses/changeEdition")
    fun changeEdition(@Field("id") id: String,@Field("teachingEditionId") teachingEditionId: String): Observable<ChangeEditionBean>

    /**
     * 获取全部教材版本
     */
    @GET("exercise/const/getEditionAll")
    fun getteachedit(): Observable<TeachBean>

    /**
     * 获取全部地区数据
     */
    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    /**
     * 布置作业
     */
    @FormUrlEncoded
    @POST("task/assignments/insertTo")
    fun sendHomeWork(@Field("type") type: String,
                     @Field("studentIds") studentIds: String,
                     @Field("threeIds") threeIds: String,
                     @Field("oneIds") oneIds: String,
                     @Field("paperId") paperId: String,
                     @Field("assignId") assignId: String,
                     @Field("name") name: String,
                     @Field("teachingEditionId") teachingEditionId: String,
                     @Field("requirement") requirement: String,
                     @Field("remark") remark: String,
                     @Field("receiveTime") receiveTime: String,
                     @Field("sendTime") sendTime: String,
                     @Field("classesIds") classesIds: String ): Observable<SendHomeWorkResultBean>

    /**
     * 发布作业点评
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("task/assignments/comment")
    fun sendHomeWorkComment(@Body route:RequestBody): Observable<ResultBean>

    /**
     * 提交订单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitOrder(@Body route:RequestBody): Observable<OrderBean>

    /**
     * 版本更新
     */
    @GET("common/app/getNewTea")
    fun getUpdateInfo(): Observable<UpdateBean>

    /**
     * 作业列表多页
     */
    @GET("task/assignClasses/queryPage")
    fun getHomeWorkList(@Query("pageIndex") pageIndex : Int,@Query("pageSize") pageSize : Int,
                        @Query("status") status: Int                ): Observable<HomeWorkListBean>


    /**
     * 删除班级
     */
    @FormUrlEncoded
    @POST("user/tClasses/delect")
    fun removeClass(@Field("ids") classIds : String): Observable<RemoveClassBean>


    /**
     * 发布通知
     */
    @FormUrlEncoded
    @POST("user/tClasses/push")
    fun sendNotice(@Field("id") classId : String,
                    @Field("classesNotice") classesNotice : String): Observable<SendNoticeBean>

    /**
     * 获取班级列表
     */
    @GET("user/tClasses/queryPage")
    fun getClassList(@Query("pageIndex") pageIndex: String,
                     @Query("pageSize") pageSize: String): Observable<ClassListBean>


    /**
     * 作业讲解四级分类！
     */
    @GET("/exercise/classificationThree/queryPage")
    fun getthreepagelist(@Query("pageIndex") pageIndex: String,
                         @Query("classificationTwoId") classificationTwoId: String,
                         @Query("pageSize") pageSize: String,
                         @Query("isOpen") isOpen: String = "1",
                         @Query("isOpenTo") isOpenTo: String = "1"): Observable<BookThreeBean>

    /**
     * 作业讲解五级级分类！
     */
    @GET("exercise/classificationFour/queryPage")
    fun getfourpagelist(@Query("pageIndex") pageIndex: String,
                        @Query("classificationThreeId") classificationThreeId: String,
                        @Query("pageSize") pageSize: String): Observable<BookFourBean>

    /**
     * 发送CID
     */
    @FormUrlEncoded
    @POST("user/msg/sendCidByTeacher")
    fun sendCidByTeacher(@Field("cid") cid: String): Observable<ResultBean>


    /**
     * 获取已过期作业列表，历史页面用
     */
    @GET("task/assignClasses/queryPageOverDue")
    fun getOverDueHomeWorkList(@Query("pageIndex") pageIndex : Int,@Query("pageSize") pageSize : Int ): Observable<HomeWorkListBean>


    /**
     * 听说测试单元试卷列表
     */
    @GET("subject/comp/listen/paper/list")
    fun loadPaperListInfo(): Observable<Response<List<PaperListenerInfo>>>



    /**
     * 听说测试单元试卷题目列表
     */
    @GET("subject/comp/listen/paper/item")
    fun loadPaperListenerListInfo(@Query("typeId") typeId : Int): Observable<Response<Record>>



    /**
     * 听说测试 — 试卷答案列表
     */
    @GET("subject/newspaper/listen/paper/answer/list")
    fun loadPaperAnswerListInfo(
        @Query("current") current: Int = 1,
        @Query("size"   )  size : Int = 9999
    ): Observable<Response<Record>>


    /**
     * 获取学生学习详情
     */
    @GET("task/assignStudent/queryLearn")
    fun getClassLearn(@Query("classesId") classesId: String,
                     @Query("startTime") startTime: String,
                     @Query("endTime") endTime: String): Observable<ClassLearnBean>

    /**
     * 获取档次内容价格
     */
    @GET("vod/catalog/dynamicPrice")
    fun getUnitPrice(@Query("periodIds") ids: String): Observable<UnitPriceBean>


    /**
     * 注销账户
     */
    @POST("sso/teacher/cancel")
    fun logOffConfirm(@Query("cancelReason") cancelReason: String,
                 @Query("cancelStatement") cancelStatement : String): Observable<ResultBean>


    /**
     * 教学建议
     */
    @GET("common/comment/queryByTeacherId")
    fun queryComments(): Observable<HomeWorkCommentBean>

    /**
     * 新人用户指导
     */
    @GET("common/userNewTutorial/findAllUserNewTutorialByTeacher")
    fun getNewUserTour(): Observable<NewUserBean>



    /**
     * 检查作业是否完成
     */
    @FormUrlEncoded
    @POST("task/teacher/area/assignments/checkCompleted")
    fun checkComplete(@Field("assignClassId") assignClassId : String): Observable<Response<String>>

    /**
     * 获取学生列表
     */
    @GET("user/student/queryPage")
    fun getStudentList(@Query("classesId") classId : String): Observable<StudentListBean>

    /**
     * 获取大题列表
     */
    @GET("exercise/testQuestionOne/queryPage")
    fun getBigQuestion(@Query("testPaperId") testPaperId : String): Observable<BigQuestionBean>

}
