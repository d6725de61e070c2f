/*
 * Backs the profile-completion screen with network calls through CompleteModel. It loads the
 * current user, uploads an avatar, loads the city list, loads schools for an area text and then
 * grades for a school id, and finally submits the whole profile. Each request reports back through
 * a MyCallBack. The results go to mvpView through safe calls, so a null view drops them. A
 * successful submit also posts a RefreshUserInfo event on the default EventBus.
 */
package com.example.open_teach.login.present

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.open_teach.login.bean.BackInfoBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.login.bean.UploadBean
import com.example.open_teach.login.model.CompleteModel
import com.example.open_teach.login.view.CompleteView
import com.example.open_teach.main.bean.TeacherInfoBean
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import java.io.File

class CompletePresent : BaseMvpPresenter<CompleteView>() {

    /**
     * One model instance per presenter; every method below sends its request through it.
     */
    private val completeModel = CompleteModel()

    /**
     * Neither callback forwards anything to the view, so this presenter gives the caller no
     * message or countdown for the code request.
     */
    fun getcode(toString:String) {
        completeModel.getcode(toString,
            object :MyCallBack<PhoneCodeBean>(){
                override fun success(data: PhoneCodeBean?) {
                }
                override fun fail(e: ApiException) {
                }
            })
    }

    fun getuserinfo() {
        completeModel.getuserinfo(object : MyCallBack<TeacherInfoBean>(){
            override fun success(data: TeacherInfoBean?) {
                data?.let { mvpView?.showuserInfo(it) }
            }

            override fun fail(e: ApiException) {
                TODO("Not yet implemented")
            }
        })
    }

    fun uploadimg(localMedia: LocalMedia?) {
        val newfile: File
        // localMedia must be non-null because !! throws otherwise. realPath is preferred, and path
        // is used only when realPath is null or empty; for example, a realPath of "" falls back to
        // path.
        if(localMedia!!.realPath.isNullOrEmpty()){
            newfile = File(localMedia.path)
        }else{
            newfile = File(localMedia.realPath)
        }

        completeModel.uploadimg(newfile,object :
            MyCallBack<UploadBean>(){
            override fun success(data: UploadBean?) {
                // Only the picture URL from the upload response reaches the view, through
                // showuserico.
                data?.let { mvpView?.showuserico(it.data.picUrl) }
            }
            override fun fail(e: ApiException) {
            }
        })
    }


    fun getcitylist() {
        completeModel.getcitylist(object : MyCallBack<AreaListBean>(){
            override fun success(data: AreaListBean?) {
                data?.let { mvpView?.showcitylist(it.data) }
            }
            override fun fail(e: ApiException) {
            }
        })

    }

    fun getschoolList(areatext: String) {
        completeModel.getschoolList(areatext,object : MyCallBack<SchoolBean>(){
            override fun success(data: SchoolBean?) {
                data?.let {
                    // An empty school list goes to showerr instead of showSchool, so the view is
                    // never handed an empty list to display.
                    if(it.data.isNotEmpty()){
                        mvpView?.showSchool(it.data)
                    }else{
                        mvpView?.showerr("无法获取年级列表")
                    }
                }
            }
            override fun fail(e: ApiException) {
            }
        })

    }

    /**
     * Takes the id of a school picked from the getschoolList results and applies the same
     * empty-list rule, sending an empty result to showerr.
     */
    fun getgradeList(schoolid: Int) {
        completeModel.getgradeList(schoolid,object : MyCallBack<GradeListBean>(){
            override fun success(data: GradeListBean?) {
                data?.let {
                    if(it.data.isNotEmpty()){
                        mvpView?.showgrade(it.data)
                    }else{
                        mvpView?.showerr("无法获取年级列表")
                    }
                }
            }
            override fun fail(e: ApiException) {
            }
        })

    }

    /**
     * nothing is typed Void?, so only null can be passed. All arguments go to saveuserinfo in the
     * same order they arrive.
     */
    fun commituserinfo(img: File?, name: String, id: String, nothing: Void?, provincetext: String?,
          citytext: String?, areatext: String?,schoolid: Int, cuttentgradeid: String?,
          currentclassid: String?, toString2: String, toString3:String) {
        completeModel.saveuserinfo( img,  name,  id,
             nothing,  provincetext,
            citytext,  areatext, schoolid ,
            cuttentgradeid,
            currentclassid, toString2,
            toString3,
            object : MyCallBack<BackInfoBean>(){
                override fun success(data: BackInfoBean?) {
                    // Only code 200 counts as success. The view shows a message and navigates to
                    // main, and RefreshUserInfo is posted so EventBus subscribers reload user
                    // data. Other codes do nothing.
                    data?.let { if(it.code==200){
                        mvpView?.showmsg("提交成功！")
                        mvpView?.jumptomain()
                        EventBus.getDefault().post(Event.RefreshUserInfo())
                    } }
                }
                override fun fail(e: ApiException) {
                }

            }
            )
    }

    /**
     * Takes the same arguments and has the same success handling as commituserinfo, but sends them
     * through the model's improveUserInfo.
     */
    fun improveUserInfo(img: File?, name: String, id: String, nothing: Void?, provincetext: String?, citytext: String?, areatext: String?, schoolid: Int, cuttentgradeid: String?, currentclassid: String?, toString2: String, toString3: String) {
        completeModel.improveUserInfo( img,  name,  id,
            nothing,  provincetext,
            citytext,  areatext, schoolid ,
            cuttentgradeid,
            currentclassid, toString2,
            toString3,
            object : MyCallBack<BackInfoBean>(){
                override fun success(data: BackInfoBean?) {
                    data?.let { if(it.code==200){
                        mvpView?.showmsg("提交成功！")
                        mvpView?.jumptomain()
                        EventBus.getDefault().post(Event.RefreshUserInfo())
                    } }
                }
                override fun fail(e: ApiException) {
                }

            }
        )
    }


}
