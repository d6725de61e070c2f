/*
 * Drives the homework publishing screen: it loads classes, students and the requirement hint, and
 * submits the homework, all through one SendHomeWorkModel. Each call is asynchronous and reports
 * to the view only from its success callback; every fail callback is empty. The class list and
 * requirement calls also pass the server message to showerr when the code is not 200, while
 * sendHomeWork and getStudentList stay silent in that case.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.ReQuireMentBean
import com.example.open_teach.homeworktest.bean.SendHomeWorkResultBean
import com.example.open_teach.homeworktest.model.SendHomeWorkModel
import com.example.open_teach.homeworktest.view.SendHomeWorkView
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.StudentListBean

class SendHomeWorkPresent : BaseMvpPresenter<SendHomeWorkView>() {

    private val myClassModel = SendHomeWorkModel()


    //发布作业
    fun sendHomeWork(
        type: String,
        studentIds: String,
        threeIds: String,
        oneIds: String,
        paperId: String,
        assignId: String,
        name: String,
        teachingEditionId: String,
        requirement: String,
        remark: String,
        receiveTime: String,
        sendTime: String,
        classIds: String
    ) {
        // The model takes the callback before classIds, so the arguments here are not in the same
        // order as this method's parameters; keep the two in step when adding fields.
        myClassModel.sendHomeWork(
            type,
            studentIds,
            threeIds,
            oneIds,
            paperId,
            assignId,
            name,
            teachingEditionId,
            requirement,
            remark,
            receiveTime,
            sendTime,
            object : MyCallBack<SendHomeWorkResultBean>() {
                override fun success(data: SendHomeWorkResultBean?) {
                    if (data?.code == 200) {
                        // The view is told to show success and finish only on code 200; any other
                        // response leaves the screen open with no message.
                        mvpView?.showSuccessAndFinish()
                    }
                }

                override fun fail(e: ApiException) {
                }
            },
            classIds
        )
    }

    //查询学生列表
    fun getStudentList(classId:Long) {
        myClassModel.getStudentList(
            classId,
            object : MyCallBack<StudentListBean>() {
                override fun success(data: StudentListBean?) {
                    if (data?.code == 200) {
                        // The requested classId is handed back with the list, tying the result to
                        // the request that made it.
                        mvpView?.showstudentList(data.data.list,classId)
                    }
                }

                override fun fail(e: ApiException) {
                }
            }, )
    }

    //获取我的班级列表
    fun getClassList(page: Int) {
        myClassModel.getClassLists(page, object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                if (data?.code == 200) {
                    mvpView?.showClassList(data.data.myClassesList)
                } else if (data != null) {
                    mvpView?.showerr(data.msg)
                }

            }

            override fun fail(e: ApiException) {
            }
        })
    }

    //获取作业要求提示
    fun getRequement() {
        myClassModel.getRequirement(object : MyCallBack<ReQuireMentBean>() {
            override fun success(data: ReQuireMentBean?) {
                data?.apply {
                    if (code != 200) {
                        mvpView?.showerr(data.msg)
                    } else {
                        mvpView?.showRequireMent(data.data)
                    }
                }

            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
