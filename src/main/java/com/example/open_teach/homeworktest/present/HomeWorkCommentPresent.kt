/*
 * Handles homework comments. It fetches template comments for the view, then sends either a list
 * of chosen templates or one hand-written comment for an assigned class, optionally for one
 * student. Both send paths build a SendHomeWorkBean the same way. On a 200 reply, both show the
 * success text and then close the page.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.HomeWorkCommentBean
import com.example.open_teach.homeworktest.bean.SendHomeWorkBean
import com.example.open_teach.homeworktest.model.HomeWorkCommentModel
import com.example.open_teach.homeworktest.view.HomeWorkCommentView

/**
 * 作业评语页面逻辑
 */
class HomeWorkCommentPresent : BaseMvpPresenter<HomeWorkCommentView>() {
    private val keywordmodel = HomeWorkCommentModel()
    fun getHomeWorkComment(){
        // Templates go to showModelComment only when the body is non-null and the code is 200.
        keywordmodel.queryComments(object: MyCallBack<HomeWorkCommentBean>() {
            override fun success(data: HomeWorkCommentBean?) {
                //查询
                if(data != null && data.code == 200){
                    mvpView?.showModelComment(data.data)
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }
    fun sendHomeWorkComment(assignClassesId: String, modelList: List<HomeWorkCommentBean.Data>, studentId: String = "") {
        //组合发送评论数据
        var sendList = ArrayList<SendHomeWorkBean.Comment>()
        for (commentData in modelList){
            var sendBean = SendHomeWorkBean.Comment()
            sendBean.comment = commentData.comment
            sendBean.scoreSlot = commentData.scoreSlot
            sendList.add(sendBean)
        }
        // assignClassesId must parse as a Long, or toLong throws NumberFormatException before
        // anything is sent. studentId is an empty string when the caller omits it.
        var bean = SendHomeWorkBean(assignClassesId.toLong(),0, sendList,studentId)

        keywordmodel.sendHomeWorkComment(bean,object :MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if(data != null && data.code == 200){
                    mvpView?.showerr("发送成功")
                    mvpView?.finishpage()
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }

    fun sendHomeWorkCommentByHandle(assignClassesId: String, dataStr: String, studentId: String = "") {
        var sendList = ArrayList<SendHomeWorkBean.Comment>()
        var sendBean = SendHomeWorkBean.Comment()
        sendBean.comment = dataStr
        // The single hand-typed comment always gets the slot "0%-100%". For example, dataStr "Well
        // done" becomes one Comment with comment "Well done" and scoreSlot "0%-100%".
        sendBean.scoreSlot = "0%-100%"
        sendList.add(sendBean)

        var bean = SendHomeWorkBean(assignClassesId.toLong(),0, sendList,studentId)

        keywordmodel.sendHomeWorkComment(bean,object :MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if(data != null && data.code == 200){
                    mvpView?.showerr("发送成功")
                    mvpView?.finishpage()
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }

}
