/*
 * Presenter for adding students to a class: it looks up students by number and adds the chosen
 * ids, passing each model response to the attached AddStudentView. A response is acted on only
 * when it is non-null, and a code of 200 counts as success. While mvpView is null, every view call
 * is skipped.
 */
package com.example.open_teach.myclass.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.myclass.bean.StudentBean
import com.example.open_teach.myclass.model.AddStudentModel
import com.example.open_teach.myclass.view.AddStudentView
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class AddStudentPresent : BaseMvpPresenter<AddStudentView>() {
    private val addStudentModel = AddStudentModel()

    fun getStudentByNumber(studentId: String, classId: String) {
        addStudentModel.getStudentByNumber(studentId, classId, object : MyCallBack<StudentBean>() {
            override fun success(data: StudentBean?) {
                if (data != null){
                    if (data.code == 200){
                        // Only a 200 reply updates the list, and the !! means such a reply must
                        // carry a non-null data payload or this line throws.
                        mvpView?.showStudentList(data.data!!.list)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    fun addStudentById(studentIds: String, classId: Long) {
        addStudentModel.addStudentById(studentIds, classId, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                if (data != null){
                    if (data.code == 200){
                        mvpView?.showMsg(data.msg)
                        // On success, RefreshClassList is posted on the default EventBus before
                        // the view is asked to refresh, so any registered subscriber of that event
                        // type gets it. A non-200 code still shows the server message.
                        EventBus.getDefault().post(Event.RefreshClassList())
                        mvpView?.refresh()
                    } else {
                        mvpView?.showMsg(data.msg)
                    }

                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

}
