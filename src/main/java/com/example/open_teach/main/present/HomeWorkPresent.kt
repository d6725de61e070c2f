/*
 * Drives the homework screen. It builds the screen's two fixed page labels, loads homework lists
 * through HomeWorkModel, and deletes or reschedules entries, reporting each result to
 * HomeWorkView. Each request reacts only to a non-null response whose code is 200, and the view is
 * reached through ?. so nothing happens once it is detached. The two list loaders feed separate
 * view methods, showFirstPageDate and showSecondPageDate.
 */
package com.example.open_teach.main.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.HomeWorkPageBean
import com.example.open_teach.main.model.HomeWorkModel
import com.example.open_teach.main.view.HomeWorkView

import retrofit2.http.Query

class HomeWorkPresent : BaseMvpPresenter<HomeWorkView>() {
    private var homeWorkModel: HomeWorkModel = HomeWorkModel()

    /**
     * Builds the labels in display order, first then second, and hands the view a freshly built
     * list on every call.
     */
    fun initpage() {
        var list: MutableList<HomeWorkPageBean> = mutableListOf()

        list.add(HomeWorkPageBean("检查作业"))
        list.add(HomeWorkPageBean("补交作业"))
        mvpView?.showpage(list)
    }

    /**
     * 获取作业列表
     */
    fun getHomeWorkList(page: Int, state: Int) {
        // page and state are forwarded unchanged. The whole response object goes to the view, not
        // just its list.
        homeWorkModel.getHomeWorkList(page, state, object : MyCallBack<HomeWorkListBean>() {
            override fun success(data: HomeWorkListBean?) {
                if (null != data) {
                    if (data.code == 200) {
                        mvpView?.showFirstPageDate(data)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun getOverDueHomeWorkList(page: Int) {
        homeWorkModel.getOverDueHomeWorkList(page, object : MyCallBack<HomeWorkListBean>() {
            override fun success(data: HomeWorkListBean?) {
                if (null != data) {
                    if (data.code == 200) {
                        mvpView?.showSecondPageDate(data)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
    /**
     * On success the view first gets a fixed confirmation text through showerr and then the same
     * homeworkId that was passed in, which identifies the removed entry.
     */
    fun deleteHomeWork(homeworkId:String){
        homeWorkModel.deleteHomeWork(homeworkId,object :MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if (null!=data){
                    if (data.code==200){
                        mvpView?.showerr("刪除成功")
                        mvpView?.deleteHomeWorkSuccess(homeworkId)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    fun homeWorkUpdataTime(@Query("id") id: String,@Query("receiveTime") receiveTime: String){
        homeWorkModel.homeWorkUpdataTime(id,receiveTime,object :MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if (null!=data){
                    if (data.code==200){
                        mvpView?.showerr(data.msg)
                        mvpView?.refreshAll()
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
