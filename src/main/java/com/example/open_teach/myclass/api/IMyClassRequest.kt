/*
 * Declares the HTTP endpoints for class management as a Retrofit interface: creating and merging
 * classes, moving, removing, inviting and batch-adding students, and fetching QR codes, teacher
 * info, grade and edition lists and student details. Retrofit builds the implementation, and each
 * method returns an RxJava Observable that emits the response parsed into the named bean.
 * @FormUrlEncoded POST methods send their @Field values in the request body, and GET methods put
 * their @Query values in the URL. Several id lists are passed as one comma-joined string rather
 * than a list. getClassList is overloaded: the paged version and the no-argument version call
 * different paths and parse into different beans.
 */
package com.example.open_teach.myclass.api

import com.example.common.bean.ResultBean
import com.example.open_teach.login.bean.BaseUserInfoBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.CreateClassBean
import com.example.open_teach.myclass.bean.InviteQrCodeBean
import com.example.open_teach.myclass.bean.MultiAddStudentBean
import com.example.open_teach.myclass.bean.StudentBean
import com.example.open_teach.myclass.bean.StudentDetailBean
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.myclass.bean.TeacherInfoBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Desc: 我的班级请求接口
 */
interface IMyClassRequest {

    /**
     * 创建班级接口
     * @param classesId 班级id String
     * @param classesNotice 班级公告
     * @param gradeId 年级id
     * @param studentIds 学生id，多个用逗号分割
     * @param teachingEditionId 年级版本的id
     */
    @POST("user/tClasses/insertTo")
    @FormUrlEncoded
    fun createClass(
        @Field("gradeId") gradeId: String,
        @Field("classesId") classesId: String,
        @Field("teachingEditionId") teachingEditionId: String,
        @Field("classesNotice") classesNotice: String,
        @Field("studentId") studentIds: String
    ): Observable<CreateClassBean>

    /**
     * 班级拼班接口
     * @param gradeClassesId 班级id
     * @param notice 班级公告
     * @param classIds 班级id，多个用逗号分割
     * @param gradeId 年级id
     * @param teachingEditionId 年级版本的id
     */
    @POST("user/tClasses/insertToClasses")
    @FormUrlEncoded
    fun margeClass(
        @Field("gradeId") gradeId: Long,
        @Field("classesId") gradeClassesId: Long,
        @Field("teachingEditionId") teachingEditionId: Long,
        @Field("classesNotice") notice: String,
        @Field("classesIds") classIds: String
    ): Observable<CreateClassBean>

    /**
     * 班级转移
     * @param classesStudentMiddleId 学生id
     * @param classId 班级id
     */
    @POST("user/student/transfer")
    @FormUrlEncoded
    fun moveClass(
        @Field("ids") classesStudentMiddleId: String,
        @Field("classesId") classId: Long
    ): Observable<ResultBean>

    /**
     * 编辑班级页面班级数据获取
     */
    @GET("user/tClasses/queryPage")
    fun getClassList(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String
    ): Observable<ClassListBean>

    /**
     * Sends the string unchanged as the form field ids, the same field name moveClass uses for the
     * records it transfers. The outcome arrives only as the generic ResultBean, so callers must
     * check its status to tell success from failure.
     */
    @POST("user/student/remove")
    @FormUrlEncoded
    fun deleteStudent(
        @Field("ids") classesStudentMiddleIds: String
    ): Observable<ResultBean>

    /**
     * 获取老师信息
     */
    @POST("teacher/find_by_token")
    fun getuserInfo(
    ): Observable<BaseUserInfoBean>

    /**
     * Calls the same user/student/queryPage path as getStudentByNumber, but filters by classesId
     * alone and parses into StudentListBean. The class id is a String here, while addStudentClass
     * and getInviteQrCode take a Long.
     */
    @GET("user/student/queryPage")
    fun getStudentList(@Query("classesId") classId: String): Observable<StudentListBean>

    /**
     * 获取学生信息
     */
    @GET("user/student/queryPage")
    fun getStudentByNumber(
        @Query("dim") studentNo: String,
        @Query("selectClassesId") classesId: String
    ): Observable<StudentBean>


    /**
     * Changes class membership through a GET, so the comma-joined ids and the class id both travel
     * in the query string as id and classesId rather than in a request body.
     */
    @GET("user/student/invite")
    fun addStudentClass(
        @Query("id") studentIds: String, //学生id，多个用逗号分开
        @Query("classesId") classId: Long
    ): Observable<ResultBean>

    /**
     * 获取邀请二维码（班级）
     * @param classId 班级id
     */
    @GET("user/tClasses/invite")
    fun getInviteQrCode(
        @Query("id") classId: Long
    ): Observable<InviteQrCodeBean>

    /**
     * （班级信息）获取学科（班级学科）
     */
    @GET("user/const/getEditionAll")
    fun getTeachEditionList(
    ): Observable<GradeListBean>

    /**
     * 获取老师信息
     * @param id 班级id
     */
    @GET("user/teacher/findByClassesId")
    fun getTeacherInfo(
        @Query("id") id: String
    ): Observable<TeacherInfoBean>

    /**
     * 获取当前登录老师信息（学段）
     */
    @GET("user/const/getClasses")
    fun getClassList(): Observable<GradeListBean>

    /**
     * 获取学段对应的启用的学科列表
     * @param stageType 学段id
     */
    @GET("user/const/getGrade")
    fun getGradeList(
        @Query("id") stageType: String
    ): Observable<GradeListBean>

    /**
     * 获取学生动态详情
     * @param classesStudentMiddleId 学生id
     */
    @POST("teacher_class/student_details")
    @FormUrlEncoded
    fun getStudentDetail(
        @Field("classesStudentMiddleId") classesStudentMiddleId: Long
    ): Observable<StudentDetailBean>

    /**
     * 创建班级分配学生
     * @param names 学生姓名
     * @param classId 班级id
     */
    @POST("user/student/batchInsert")
    @FormUrlEncoded
    fun multiAddStudent(
        @Field("names") names: String,
        @Field("classesId") classId: Long
    ): Observable<MultiAddStudentBean>
}
