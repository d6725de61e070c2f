/*
 * Presenter for an agent application screen: it loads a city list, loads the schools for a chosen
 * area and submits the application, all through one shared CompleteModel. Each method hands an
 * anonymous MyCallBack to the model, and the success branch passes results to mvpView through safe
 * calls, so nothing reaches a view that is null.
 */
package com.example.open_teach.account.present

import com.example.common.bean.AreaListBean
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.account.view.BecomeDaiLiView
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.login.model.CompleteModel

import retrofit2.http.Field

class BecomeDaiLiPresent : BaseMvpPresenter<BecomeDaiLiView>() {
   private var completeModel = CompleteModel()
    fun getcitylist(){
        completeModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                // A null response is dropped; otherwise only the inner data list is passed to
                // showcitylist, not the wrapper.
                data?.let {
                    mvpView?.showcitylist(data.data)
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }

    fun addAgent( @Field("agentName") agentName: String,
                  @Field("telephone") telephone: String,
                  @Field("regionDistrictId") regionDistrictId: String,
                  @Field("regionDistrictName") regionDistrictName: String,
                  @Field("schoolId") schoolId: String,
                  @Field("schoolName") schoolName: String){
        // The six strings are forwarded in the order the model takes them; only a response code of
        // 200 leads to the fixed success message, and any other code shows nothing.
        completeModel.addAgent( agentName,telephone,regionDistrictId,regionDistrictName,schoolId,schoolName,object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {data->
                    if(data.code==200){
                        mvpView?.showerr("资料提交成功！")
                    }
                }

            }

            override fun fail(e: ApiException) {

            }
        })
    }


    fun getschoolList(areatext: String) {
        completeModel.getschoolList(areatext,object : MyCallBack<SchoolBean>() {
            override fun success(data: SchoolBean?) {
                data?.let {
                    // An empty school list is treated as an error and shown as a message instead
                    // of calling showSchool with nothing to pick.
                    if(it.data.size!=0){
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

}
