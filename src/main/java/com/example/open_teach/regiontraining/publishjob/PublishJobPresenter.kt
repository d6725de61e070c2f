/*
 * Presenter for publishing regional homework: it loads the teacher's classes, loads the students
 * of a chosen class, and submits a homework assignment, all through one SendHomeWorkModel. Each
 * request reports to the attached IPublishJobView through getMvpView()?, so a result that arrives
 * after the view is detached is dropped without effect. Typically the view calls getClassList,
 * then getStudentList for the classes picked, then sendHomeWork.
 */
package com.example.open_teach.regiontraining.publishjob

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.SendHomeWorkResultBean
import com.example.open_teach.homeworktest.model.SendHomeWorkModel
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.StudentListBean

/**
 * 发布地区作业
 */
class PublishJobPresenter: BaseMvpPresenter<IPublishJobView>() {

    /**
     * One model instance serves all three requests.
     */
    private var myClassModel: SendHomeWorkModel = SendHomeWorkModel()

    /**
     * 获取班级列表
     */
    fun getClassList(page: Int) {
        myClassModel.getClassLists(page, object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                if (data != null) {
                    if (data.code == 200) {
                        // A null data block or null class list becomes an empty list, so the view
                        // always gets a list on code 200.
                        getMvpView()?.showClassList(data.data?.myClassesList ?: arrayListOf())
                    } else {
                        // Any code other than 200 hands the server message to showerr; a null
                        // response shows nothing.
                        getMvpView()?.showerr(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * 获取班级学生列表
     */
    fun getStudentList(classId: Long) {
        myClassModel.getStudentList(classId, object : MyCallBack<StudentListBean>() {
            override fun success(data: StudentListBean?) {
                data?.let {
                    if (it.code == 200) {
                        // classId is passed back with the list so the view can match the students
                        // to the class it asked for; non-200 responses are ignored.
                        getMvpView()?.showstudentList(it.data?.list ?: arrayListOf(), classId)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * 发送作业
     */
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
        // classIds goes last, after the callback, rather than in this method's parameter order.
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
                    // Only a non-null code equal to 200 counts as success; null data, a null code
                    // or any other code just hides the dialog.
                    if (data == null || data.code == null || data.code != 200) {
                        getMvpView()?.hideDialog()
                    } else {
                        getMvpView()?.publishSuccess()
                    }
                }

                override fun fail(e: ApiException) {

                }
            },classIds)

    }
}
