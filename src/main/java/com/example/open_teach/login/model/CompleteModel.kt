/*
 * Gathers request calls on the ILoginRequest interface behind plain Kotlin methods, each of which
 * delivers its result through a MyCallBack. Every public method first prepares its arguments. It
 * then hands a lambda and the callback to one of two inherited helpers, getDateByFunction or
 * callRequest. The class holds no fields of its own beyond what BaseMvpModel supplies, such as
 * iRequest, so its methods can be called in any order. The two profile methods and uploadimg first
 * wrap files as multipart bodies.
 */
package com.example.open_teach.login.model

import com.example.common.bean.AreaListBean
import com.example.common.bean.ResponseList
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.bean.NotReadTagBean
import com.example.open_teach.bean.CourseBuyItemInfo
import com.example.open_teach.bean.CourseDownLoadInfo
import com.example.open_teach.bean.HomeInfo
import com.example.open_teach.bean.TrainingNoticeDetailInfo
import com.example.open_teach.bean.TrainingNoticeInfo
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.login.bean.BackInfoBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.login.bean.UploadBean
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.TeacherInfoBean

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field

class CompleteModel : BaseMvpModel<ILoginRequest>() {



    fun deleteHomeWork(id: String, dataCall: MyCallBack<ResultBean>) {
        // The one-argument deleteHomeWork called here is not this method, which also takes a
        // callback, so it resolves through the lambda's receiver.
        getDateByFunction(dataCall) { this.deleteHomeWork(id) }
    }

    fun addAgent(
        @Field("agentName") agentName: String,
        @Field("telephone") telephone: String,
        @Field("regionDistrictId") regionDistrictId: String,
        @Field("regionDistrictName") regionDistrictName: String,
        @Field("schoolId") schoolId: String,
        @Field("schoolName") schoolName: String,
        dataCall: MyCallBack<ResultBean>
    ) {
        getDateByFunction(dataCall) {
            this.addAgent(agentName, telephone,regionDistrictId, regionDistrictName,schoolId, schoolName)
        }
    }


    fun getNotReadCount(dataCall: MyCallBack<NotReadTagBean>) {
        getDateByFunction(dataCall){this.getNotReadCount()}
    }

    fun getHomeWorkList(page: Int, status: Int, dataCall: MyCallBack<HomeWorkListBean>) {
        getDateByFunction(dataCall){
            // Page size is fixed at 10, so page 3 asks for the third group of ten items with the
            // given status.
            this.getHomeWorkList(page, 10,status)
        }
    }




    fun getcode(toString: String, dataCall: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(dataCall){
            iRequest.getphone(toString)
        }
    }

    fun getuserinfo(myCallBack: MyCallBack<TeacherInfoBean>) {

        getDateByFunction(myCallBack){
            iRequest.getuserInfo()
        }
    }

    fun uploadimg(file: File,myCallBack: MyCallBack<UploadBean>){
        // OkHttp's file body reads the file's bytes when the request is written, not at this line.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The part is named "file" and carries the file's own name; the fixed description body is
        // sent alongside it.
        var body = MultipartBody.Part.createFormData("file", file.name,requestFile)
        val description =RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "This is a description")
        getDateByFunction(myCallBack){
            iRequest.unloadimg(description,body)}
    }
    fun getcitylist(myCallBack: MyCallBack<AreaListBean>){
        getDateByFunction(myCallBack){
            iRequest.getarealist()
        }
    }
    fun getschoolList(areatext: String,myCallBack:   MyCallBack<SchoolBean>){
        getDateByFunction(myCallBack){
            // toInt runs inside the lambda and throws NumberFormatException for text that is not a
            // decimal integer, so "310101" gives 310101 but "" fails.
            iRequest.getSchoolList(areatext.toInt())
        }
    }
    fun getgradeList(schoolid:Int,myCallBack: MyCallBack<GradeListBean>){
        getDateByFunction(myCallBack){
            // The Int school id is widened to Long to match getGradeAndClassList.
            iRequest.getGradeAndClassList(schoolid.toLong())
        }
    }

    /**
     * Of all these parameters, only img, name, id, areatext and schoolid are read; the image
     * decides whether the multipart or the plain overload is called.
     */
    fun improveUserInfo(
        img: File?,
        name: String,
        id: String,
        nothing: Void?,
        provincetext: String?,
        citytext: String?,
        areatext: String?,
        schoolid: Int,
        cuttentgradeid: String?,
        currentclassid: String?,
        toString2: String,
        toString3: String,
        myCallBack: MyCallBack<BackInfoBean>
    ) {
        // LinkedHashMap keeps insertion order, so keys go out as name, idNumber, areaId, schoolId,
        // minus any that were skipped.
        val param= LinkedHashMap<String,String>()
        // An empty name or id is left out rather than sent blank, while areatext is checked only
        // for null, so an empty area string is still sent.
        if (name.length>0) {
            param["name"]=name
        }
        if (id.length>0) {
            param["idNumber"]=id
        }
        if (areatext != null) {
            param["areaId"]=areatext
        }
        // schoolId is always present; for example, name "", id "A1", areatext null and schoolid 7
        // give {idNumber=A1, schoolId=7}.
        param["schoolId"]=schoolid.toString()
        if (img!=null){
            val requestFile = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), img)
            // The part is named "img" here, unlike "file" in uploadimg.
            var body = MultipartBody.Part.createFormData("img", img.name,requestFile)
            val description =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "This is a description")
            getDateByFunction(myCallBack){
                iRequest.improveUserInfo(param,description,body)
            }}
        else
        {
            // Without an image the single-argument overload is used, and no multipart bodies are
            // built.
            getDateByFunction(myCallBack){
                iRequest.improveUserInfo(param)
            }
        }

    }

    /**
     * Builds the same map and image part as improveUserInfo but sends them to saveuserinfo, so
     * changes to the field rules must be made in both methods to keep them alike.
     */
    fun saveuserinfo(
        img: File?,
        name: String,
        id: String,
        nothing: Void?,
        provincetext: String?,
        citytext: String?,
        areatext: String?,
        schoolid: Int,
        cuttentgradeid: String?,
        currentclassid: String?,
        toString2: String,
        toString3: String,
        myCallBack: MyCallBack<BackInfoBean>
    ) {
        val param= LinkedHashMap<String,String>()
        if (name.length>0) {
            param["name"]=name
        }
        if (id.length>0) {
            param["idNumber"]=id
        }
        if (areatext != null) {
            param["areaId"]=areatext
        }
        param["schoolId"]=schoolid.toString()
        if (img!=null){
            val requestFile = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), img)
            var body = MultipartBody.Part.createFormData("img", img.name,requestFile)
            val description =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "This is a description")
            getDateByFunction(myCallBack){
                iRequest.saveuserinfo(param,description,body)
            }
        }
         else
        {
            getDateByFunction(myCallBack){
                iRequest.saveuserinfo(param)
            }
        }


    }


    fun getAreaWorkList(page: Int, status: String, dataCall: MyCallBack<HomeWorkListBean.Data>) {
       callRequest(dataCall){
           // Uses the same fixed page size of 10 as getHomeWorkList, but goes through callRequest,
           // and its callback receives HomeWorkListBean.Data rather than the whole bean.
           this.getAreaHomeWorkList(page,10,status)
       }
    }

    fun getAreaNotifyListInfo(classesId : String,status : String ,pageIndex : Int, callBack : MyCallBack<ResponseList<TrainingNoticeInfo>>) {
        callRequest(callBack){
            // Arguments pass through in the same order, and pageIndex goes unchanged, with no page
            // size added.
            this.getAreaNotifyListInfo(classesId,status,pageIndex)
        }
    }

    fun getAreaNotifyDetail(id: String, callBack: MyCallBack<TrainingNoticeDetailInfo>) {
        callRequest(callBack){
            this.getAreaNotifyDetail(id)
        }
    }

    fun webLogin(@Field("id") id: String, myCallBack: MyCallBack<ResultBean>) {

        getDateByFunction(myCallBack) {
            // The second argument is the fixed string "2" on every call; only the id varies.
            this.webLogin(id, "2")
        }
    }

    /**
     *@description: 获取banner图
     */
    fun getHomeBannerInfo(callBack: MyCallBack<HomeInfo>) {
        callRequest(callBack){
            // Like the other callRequest methods below, this calls the endpoint of the same name
            // with no argument mapping.
            this.getHomeBannerInfo()
        }
    }

    /**
     *@description: 获取下载列表信息
     */
    fun getDownLoadListInfo(callBack: MyCallBack<List<CourseDownLoadInfo>>) {
        callRequest(callBack){
            this.getDownLoadListInfo()
        }
    }

    /**
     *@description: 获取课程列表数据
     */
    fun getCourseListInfo(id : Int,callBack: MyCallBack<List<CourseBuyItemInfo>>) {
        callRequest(callBack){
            // The Int id is passed through unchanged.
            this.getCourseListInfo(id)
        }
    }

}
