/*
 * Presenter for the class management screen. Each request method forwards its arguments to one
 * shared MyClassModel and, from the asynchronous callback, hands the result to the attached
 * MyClassView through mvpView. Every view call is a safe call, so nothing is shown when mvpView is
 * null. Success is judged by the response code: 200 for most calls, but 0 for editing a class and
 * for the textbook lookup. Every fail handler is empty, so the view shows nothing on failure.
 */
package com.example.open_teach.main.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.ChangeEditionBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.RemoveClassBean
import com.example.open_teach.main.bean.SendNoticeBean
import com.example.open_teach.main.model.MyClassModel
import com.example.open_teach.main.view.MyClassView
import com.example.open_teach.myclass.bean.CreateClassBean
import com.example.open_teach.myclass.bean.EditionBookBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import retrofit2.http.Field

class MyClassPresent : BaseMvpPresenter<MyClassView>() {
    /**
     * One model instance per presenter, used by every request method below.
     */
    private val myClassModel = MyClassModel()
    /**
     * Sends the class id and the chosen teaching edition id. On code 200 it shows a confirmation
     * and passes the returned payload (data.data) to refreshClass.
     */
    fun changeEdition(@Field("id") id:String,@Field("teachingEditionId") teachingEditionId:String) {
        myClassModel.changeEdition(id,teachingEditionId, object : MyCallBack<ChangeEditionBean>() {
            override fun success(data: ChangeEditionBean?) {
                if (data?.code == 200) {
                    mvpView?.showMsg("修改成功！")
                    mvpView?.refreshClass(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    /**
     * 修改班级
     */
    fun editClassMethod(param: Map<String, Any>) {
        // The param map is passed to the model unchanged. Here success is code 0, not 200. After
        // the message, jumpToMainAndExit is called with an empty string.
        myClassModel.editClassMethod(param, object : MyCallBack<CreateClassBean>() {
            override fun success(data: CreateClassBean?) {
                if (data?.code == 0) {
                    mvpView?.showMsg("修改成功！")
                    mvpView?.jumpToMainAndExit("")
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * index is not sent to the server. It is only carried through the callback to
     * jumpToMainAndExit, so the view receives it along with the success message.
     */
    fun sendNotice(classId:String,classesNotice:String,index:Int) {
        myClassModel.sendNotice(classId,classesNotice, object : MyCallBack<SendNoticeBean>() {
            override fun success(data: SendNoticeBean?) {
                if (data?.code == 200) {
                    mvpView?.showMsg("修改成功！")
                    mvpView?.jumpToMainAndExit("",index)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    /**
     * Makes no request; it only asks the view to show its teaching-info selection.
     */
    fun selectteachinfo() {
        mvpView?.showselectteachinfo()
    }
    /**
     * 获取教材信息
     */
    fun getTeachEditionTwoList(stageType: Long) {
        // stageType is forwarded to the model. Code 0 counts as success, and the whole response
        // object, not just its payload, goes to showEditList.
        myClassModel.getTeachEditionTwoList(stageType, object : MyCallBack<EditionBookBean>() {
            override fun success(data: EditionBookBean?) {
                if (data?.code == 0) {
                    mvpView?.showEditList(data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * 获取班级列表
     */
    fun getClassList(page: Int) {
        myClassModel.getClassLists(page, object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                // A null response is ignored. With a response, code 200 passes only myClassesList
                // to showClassList, and any other code shows the server's msg through showerr.
                if (data != null) {
                    if (data?.code == 200) {
                        mvpView?.showClassList(data.data.myClassesList)
                    }else {
                        mvpView?.showerr(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * 获取教材版本列表
     */
    fun getTeachEditionList(stageType: String, item: ClassListBean.MyClasses) {
        // stageType is not passed to the model. item is held by the callback and returned with the
        // result, so showTeachType receives both the grade list and the class it belongs to.
        myClassModel.getTeachEditionNew( object :
            MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    mvpView?.showTeachType(data,item)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * 删除班级
     */
    fun removeClass(classIds: String) {
        myClassModel.removeClass(classIds, object : MyCallBack<RemoveClassBean>() {
            override fun success(data: RemoveClassBean?) {
                if (data?.code == 200) {
                    mvpView?.showMsg("删除班级成功！")
                    // Posting RefreshClassList lets every other EventBus subscriber reload its
                    // class list, while refresh() updates this view directly.
                    EventBus.getDefault().post(Event.RefreshClassList())
                    mvpView?.refresh()
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

}
