/*
 * Backs the move-student screen: it pages through a class list and moves a student link to another
 * class, reporting results to MoveStudentView. After a successful move it posts MoveStudentSuccess
 * on the default EventBus and closes the view.
 */
package com.example.open_teach.myclass.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.model.MoveStudentModel
import com.example.open_teach.myclass.view.MoveStudentView
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class MoveStudentPresent: BaseMvpPresenter<MoveStudentView>() {
    /**
     * Despite its name, this field holds a MoveStudentModel.
     */
    private val studentInfoModel = MoveStudentModel()

    fun getClassList(page: Int) {
        // The page number is forwarded unchanged. Only a 200 reply shows myClassesList, and other
        // codes show data.msg through showerr.
        studentInfoModel.getClassLists(page,object :MyCallBack<ClassListBean>(){
            override fun success(data: ClassListBean?) {
                if (data != null){
                    if (data.code == 200){
                        mvpView?.showClassList(data.data!!.myClassesList)
                    } else {
                        mvpView?.showerr(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun moveClass(classesStudentMiddleId: String, classId: Long) {
        studentInfoModel.moveClass(classesStudentMiddleId, classId,object :MyCallBack<ResultBean>(){
            override fun success(data: ResultBean?) {
                if (data != null){
                    if (data.code == 200){
                        // The success text is fixed rather than taken from the server. The event
                        // is posted before finishView is called.
                        mvpView?.showMsg("转移成功")
                        EventBus.getDefault().post(Event.MoveStudentSuccess())
                        mvpView?.finishView()
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
