/*
 * Drives the class page: it loads the student list and the teacher info for a class id, deletes
 * students, and forwards results to ClassPageView. Each callback acts only on a non-null response
 * with code 200, so other codes and failures leave the view unchanged.
 */
package com.example.open_teach.myclass.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.myclass.bean.TeacherInfoBean
import com.example.open_teach.myclass.model.ClassPageModel
import com.example.open_teach.myclass.view.ClassPageView
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class ClassPagePresent : BaseMvpPresenter<ClassPageView>(){
    private val classPageModel = ClassPageModel()

    fun getStudentList(classId:Long) {
        classPageModel.getStudentList(classId,object : MyCallBack<StudentListBean>(){
            override fun success(data: StudentListBean?) {
                if (data != null){
                    if (data.code == 200){
                        // A 200 reply must include a data payload, because the !! throws if it is
                        // null.
                        mvpView?.showstudentList(data.data!!.list)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun getTeacherList(classId:Long) {
        classPageModel.getTeacherInfo(classId,object : MyCallBack<TeacherInfoBean>(){
            override fun success(data: TeacherInfoBean?) {
                if (data != null){
                    if (data.code == 200){
                        // The payload is passed as it is, so the view receives whatever nullable
                        // data the response holds.
                        mvpView?.showTeacherBean(data.data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * The id string is handed to the model unchanged as a single argument.
     */
    fun deleteStudent(classesStudentMiddleIds:String){
        classPageModel.deleteStudent(classesStudentMiddleIds,object :MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if (data != null){
                    if (data.code == 200){
                        // The success message goes through showerr, and then RefreshClassList is
                        // posted on the default EventBus. The page's own student list is not
                        // reloaded here.
                        mvpView?.showerr(data.msg)
                        EventBus.getDefault().post(Event.RefreshClassList())
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
