/*
 * Wraps four TestReportModel requests for one class assignment and passes each response to the
 * view only when its code is 200. Other codes, null responses and failures leave the view
 * untouched. The two homework-info methods send the same request with the same parameters. They
 * differ only in which view method receives the result, so the caller chooses the screen section
 * by the method it calls.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.model.TestReportModel
import com.example.open_teach.homeworktest.view.TestReportView

class TestReportPresent : BaseMvpPresenter<TestReportView>() {

    private var keywordmodel: TestReportModel = TestReportModel()
    /**
     * Same request as getClassHomeWorkInfo; the response goes to the not-completed list instead.
     */
    fun getClassHomeWorkStudentNotSubmitInfo(assignClassesId: String, finishStatus: String, status: String, isPass: String) {
        keywordmodel.getHomeWorkInfo(assignClassesId, finishStatus, status, isPass, object :
            MyCallBack<HomeWorkInfoBean>() {
            override fun success(data: HomeWorkInfoBean?) {
                if (data?.code == 200) mvpView?.showNotComplateList(data)
            }

            override fun fail(e: ApiException) {

            }

        })

    }
    /**
     * The finishStatus, status and isPass filters are passed to the model as given.
     */
    fun getClassHomeWorkInfo(assignClassesId: String, finishStatus: String, status: String, isPass: String) {
        keywordmodel.getHomeWorkInfo(assignClassesId, finishStatus, status, isPass, object :
            MyCallBack<HomeWorkInfoBean>() {
            override fun success(data: HomeWorkInfoBean?) {
                if (data?.code == 200) mvpView?.showDate(data)
            }

            override fun fail(e: ApiException) {

            }

        })
    }
    fun getHomeWorkDetail(assignClassesId: String){
        keywordmodel.getHomeWorkDetail(assignClassesId, object :
            MyCallBack<HomeWorkDetailBean>() {
            override fun success(data: HomeWorkDetailBean?) {
                 if (data?.code == 200) mvpView?.showDetail(data)
            }

            override fun fail(e: ApiException) {

            }

        })
    }
    /**
     * The argument is forwarded unchanged as the identifier for the list of homework to return.
     */
    fun backHomeWork(substring: String) {
        keywordmodel.backHomeWorkList(substring, object :
            MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
               // On success the message is shown before finishPage, so it appears before the page
               // closes.
               if(data?.code==200){
                   mvpView?.showerr("退回作业成功")
                   mvpView?.finishPage()
               }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

}
