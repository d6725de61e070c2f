/*
 * Declares homework and test HTTP endpoints as a Retrofit service. Each method pairs a verb and a
 * relative path with query parameters, and Retrofit builds the implementation that turns a call
 * into a request and converts the response into the named bean. Every method returns an RxJava
 * Observable, so nothing is sent until a subscriber attaches, and each subscription sends its own
 * request. Many lookups share the GradeListBean shape, while the paper and question calls return
 * their own beans.
 */
package com.example.open_teach.homeworktest.api

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.homeworktest.bean.BigUnitQuestionBean
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.homeworktest.bean.SmallQuestionBean
import com.example.open_teach.homeworktest.bean.WrongQuestionBean
import com.example.open_teach.login.bean.BackInfoBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.LastTeachBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Query names come from the annotations, not from the Kotlin parameter names. For example,
 * getBigQuestion sends testPaperId as classificationFourId. getUnitTestBigList and getUnitBigList
 * call the same findByFourId path and differ only in whether the second value goes out as type or
 * topicType. Ids are passed as strings, except in getStateTeachEditionList, whose type is an Int
 * that is formatted into the query.
 */
interface IHomeWorkTestRequest {


    @POST("teacher/save_update_teacher")
    fun saveuserinfo(
        @QueryMap param: Map<String, String>
    ): Observable<BackInfoBean>

    /**
     * 最后一次备考信息
     */
    @GET("task/assignSubject/getLast")
    fun getLastTeach(
        @Query("type") type: String
    ): Observable<LastTeachBean>
    /**
     * 测试布置页面的年级
     */
    @GET("exercise/const/getGradeByPaper")
    fun getGradeForPaper(): Observable<GradeListBean>

    /**
     * 测试布置页面的学期类型
     */
    @GET("exercise/const/getSemesterByPaper")
    fun getPaperType(): Observable<GradeListBean>

    /**
     * 人教版和。。版
     */
    @GET("user/const/getEditionAll")
    fun getTeachEditionList(): Observable<GradeListBean>

    /**
     * 测试布置页面 根据年级类型 显示对应的试卷列表
     */
    @GET("exercise/testPaper/queryPageByMachine")
    fun getPageList(
        @Query("semesterId") semesterId: String,
        @Query("gradeId") gradeId: String
    ): Observable<PaperListBean>

    /**
     * 测试布置页面 根据试卷的id 获得 小题题号
     */
    @GET("exercise/testQuestionThree/findByPaperId")
    fun manMachinePaperContent(
        @Query("id") id: String
    ): Observable<HttpTestPageBean>

    /**
     * 练习题布置页面的大题
     * type 题型的大分类
     * id 版本的id
     */
    @GET("exercise/testQuestionOne/findByFourId")
    fun getUnitTestBigList(
        @Query("id") id: String,
        @Query("type") type: String
    ): Observable<BigUnitQuestionBean>

    /**
     * 测试布置页面的小题
     * testQuestionOneId 大题的id
     */
    @GET("exercise/testQuestionThree/queryPageByAssign")
    fun getSmallQuestion(
        @Query("testQuestionOneId") testQuestionOneId: String
    ): Observable<SmallQuestionBean>

    /**
     * 课时练习布置页面的大题
     * topicType课时类型 id版本ID
     */
    @GET("exercise/testQuestionOne/findByFourId")
    fun getUnitBigList(
        @Query("id") id: String,
        @Query("topicType") type: String
    ): Observable<BigUnitQuestionBean>

    /**
     * 试卷预览接口
     */
    @GET("exercise/testQuestionOne/findPaper")
    fun manMachinePaperPreviewContent(
        @Query("id") id: String
    ): Observable<HttpExciseTestPageBean>

    /**
     * 布置作业选择的版本
     */
    @GET("exercise/const/getEdition")
    fun getStateTeachEditionList(
        @Query("id") id: String,
        @Query("type") type: Int
    ): Observable<GradeListBean>

    /**
     * 布置作业选择的版本对应的年级和科目
     */
    @GET("exercise/const/getBookNew")
    fun getBookList(
        @Query("id") id: String,
        @Query("stageType") stageType: String,
        @Query("type") type: String
    ): Observable<GradeListBean>

    /**
     * 课时练习的课时
     * id：年级
     */
    @GET("exercise/const/getHour")
    fun getHourList(
        @Query("id") id: String,
        @Query("type") type: String
    ): Observable<GradeListBean>

    /**
     * 单元测试和课时测试获取题型*/
    @GET("exercise/const/getEnumTypeByFourId")
    fun getUnitTestEnumTypeList(
        @Query("id") id: String,
        @Query("type") type: String
    ): Observable<GradeListBean>

    /**
     * 布置作业选择的题型
     */
    @GET("exercise/const/getTopicType")
    fun getTopicType(
        @Query("id") id: String
    ): Observable<GradeListBean>

    @GET("exercise/const/getUnit")
    fun getUnitList(
        @Query("id") id: String,
        @Query("type") type: String?
    ): Observable<GradeListBean>

    /**
     * 检测学生的错题章节
     */
    @GET("task/assignRecord/queryBagQuest")
    fun getWrongHomeWorkQuest(
        @Query("assignClassesId") assignClassesId: String,
        @Query("errorRate") errorRate: String
    ): Observable<WrongQuestionBean>

    /**
     * 大题
     */
    @GET("exercise/testQuestionOne/queryPage")
    fun getBigQuestion(
        @Query("classificationFourId") testPaperId: String
    ): Observable<BigQuestionBean>
}
