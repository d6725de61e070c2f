/*
 * Presenter for the teacher home screen, backed by one CompleteModel. Most methods start a single
 * request and report the outcome to TeacherHomeView from the callback, while gethometopbtn builds
 * its data locally. Results reach the view only through mvpView safe calls. Most handlers act only
 * on response code 200; getuserinfo only needs a non-null response, and getBannerInfo reports on
 * every outcome.
 */
package com.example.open_teach.main.present

import android.util.Log
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.NotReadTagBean
import com.example.open_teach.R
import com.example.open_teach.bean.BannerInfo
import com.example.open_teach.bean.HomeInfo
import com.example.open_teach.login.model.CompleteModel
import com.example.open_teach.main.bean.HomeTabBean
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.view.TeacherHomeView

class TeahcerHomePresent : BaseMvpPresenter<TeacherHomeView>() {
    private val completeModel = CompleteModel()
    /**
     * 查看未读和消息通知
     */
    fun getNotReadTag() {
        // On code 200 only the payload (data.data) is passed to showNotReadTag.
        completeModel.getNotReadCount(object : MyCallBack<NotReadTagBean>() {
            override fun success(data: NotReadTagBean?) {
                if (data?.code==200){
                    mvpView?.showNotReadTag(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    /**
     * 获取首页数据
     */
    fun getHomeWorkList(page: Int, state: Int) {//页码 状态

        // page and state are forwarded unchanged. On code 200 the whole response goes to
        // showFirstPageDate.
        completeModel.getHomeWorkList(page, state, object : MyCallBack<HomeWorkListBean>() {
            override fun success(data: HomeWorkListBean?) {
                if (data?.code == 200) {
                    mvpView?.showFirstPageDate(data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun getuserinfo() {
        completeModel.getuserinfo(object : MyCallBack<TeacherInfoBean>() {
            override fun success(data: TeacherInfoBean?) {
               // No code check here: any non-null response is shown.
               if (data != null){
                   mvpView?.showuserInfo(data)
               }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    fun gethometopbtn() {
        // Built locally without a request. Each HomeTabBean gets two image resources, an English
        // title and a Chinese title, and the three tabs are passed to showtab in the order added.
        var list = mutableListOf<HomeTabBean>()
        list.add(HomeTabBean(R.mipmap.class_ico,R.mipmap.class_btn,"Class learning","班级学情"))
        list.add(HomeTabBean(R.mipmap.homework_record,R.mipmap.homework_btn,"Arrange work","布置作业"))
        list.add(HomeTabBean(R.drawable.region_training,R.mipmap.video_btn,"Regional training","地区专练"))
        mvpView?.showtab(list)
    }

    /**
     * 删除作业
     */
    fun deleteHomeWork(homeworkId: String) {
        // homeworkId is captured by the callback so that, on code 200, deleteHomeWorkSuccess is
        // told which item was removed. The confirmation text goes out through showerr.
        completeModel.deleteHomeWork(homeworkId, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                if (data?.code == 200) {
                    mvpView?.showerr("刪除成功")
                    mvpView?.deleteHomeWorkSuccess(homeworkId)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    /**
     * 扫码登录
     */
    fun webLogin(id:String) {
        completeModel.webLogin(id,object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                // Logs the raw response before any code check, so responses with any code are
                // logged.
                Log.d("sss", "success: $data")
                if (data?.code ==200){
                    mvpView?.showerr("扫码登录成功！")
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * 首页banner数据
     */
    fun getBannerInfo() {
        completeModel.getHomeBannerInfo(object : MyCallBack<HomeInfo>() {
            override fun success(data: HomeInfo?) {
                // A null response or a missing bannerList becomes an empty list. The response code
                // is not checked.
                var list:MutableList<BannerInfo> = data?.bannerList ?: mutableListOf()
                mvpView?.bannerLoadSuccess(list)
            }

            override fun fail(e: ApiException) {
                // Failure also yields an empty list, so bannerLoadSuccess is called once per
                // request whatever the outcome.
                val list: MutableList<BannerInfo> = mutableListOf()
                mvpView?.bannerLoadSuccess(list)
            }

        })
    }

}
