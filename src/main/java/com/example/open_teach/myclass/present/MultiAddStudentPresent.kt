/*
 * Submits a batch of student names for one class. On a 200 reply it shows a fixed success message,
 * posts RefreshClassList on the default EventBus, refreshes the view, and then opens the
 * share-account page with the reply's data.
 */
package com.example.open_teach.myclass.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.myclass.bean.MultiAddStudentBean
import com.example.open_teach.myclass.model.MultiAddStudentModel
import com.example.open_teach.myclass.view.MultiAddStudentView
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class MultiAddStudentPresent : BaseMvpPresenter<MultiAddStudentView>() {
    private val multiAddStudentModel = MultiAddStudentModel()

    fun multiAddStudent(studentNames: String, classId: Long) {
        multiAddStudentModel.multiAddStudent(studentNames, classId, object : MyCallBack<MultiAddStudentBean>() {
            override fun success(data: MultiAddStudentBean?) {
                if (data != null){
                    if (data.code == 200){
                        mvpView?.showmsg("添加成功！")
                        EventBus.getDefault().post(Event.RefreshClassList())
                        mvpView?.refresh()
                        // The data is passed without a null check, so the share-account page must
                        // accept a null payload.
                        mvpView?.jumpToShareAccountPage(data.data)
                    } else {
                        // Non-200 replies show the server's message instead, while null replies
                        // and failures show nothing.
                        mvpView?.showmsg(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
