/*
 * Loads the paper list and the two filter option lists through TeachTestModel and pushes them to
 * the attached view. Each request answers through a callback. Results reach the view only when the
 * code is 200 and a view is attached, and failures do nothing, so the screen keeps its last state.
 * Both option lists start with an "all" entry whose id is "0", and each entry whose id equals the
 * passed current id is marked checked.
 */
package com.example.open_teach.modules.manmachine

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.homeworktest.model.TeachTestModel
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PopItemInfo

class AssignManMachinePresenter : BaseMvpPresenter<IAssignManMachineView>() {

    private var teachTestModel = TeachTestModel()

    fun getPaperList(semesterId: String?, gradeId: String?) {
        // Null or empty becomes "" and any other value passes unchanged, so "0" reaches the model
        // as "0".
        val paperType = if (semesterId.isNullOrEmpty()) "" else semesterId
        val teacherPageId = if (gradeId.isNullOrEmpty()) "" else gradeId
        teachTestModel.getPageList(paperType, teacherPageId, object : MyCallBack<PaperListBean?>() {
            override fun success(data: PaperListBean?) {
                // Any code other than 200 leaves the old list on screen.
                if (data?.code == 200) {
                    mvpView?.showPaperList(data.data.list)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * lastId is the currently selected material id, used only to mark the checked entry.
     */
    fun getPaperType(lastId: String) {
        teachTestModel.getPaperType(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data != null && data.code == 200) {
                    // Null data still produces a list holding just the "all" entry.
                    val flist = data.data ?: mutableListOf()

                    val list = mutableListOf<PopItemInfo>()
                    // On first open lastId is "0", so "all" is the checked entry.
                    list.add(
                        PopItemInfo(
                            "0", "全部教材",
                            "0" == lastId
                        )
                    )
                    flist.forEach {
                        list.add(
                            PopItemInfo(
                                it.id.toString(), it.name,
                                it.id.toString() == lastId
                            )
                        )
                    }
                    mvpView?.showTeachingPop(list)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Builds the grade options the same way getPaperType builds the material options, from a
     * different model call.
     */
    fun getGradeListInfo(gradeId:String) {

        teachTestModel.getGradeForPaper(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data != null && data.code == 200) {
                    val flist = data.data ?: mutableListOf()

                    val list = mutableListOf<PopItemInfo>()
                    list.add(
                        PopItemInfo(
                            "0", "全部年级",
                            "0" == gradeId
                        )
                    )
                    flist.forEach {
                        list.add(
                            PopItemInfo(
                                it.id.toString(), it.name,
                                it.id.toString() == gradeId
                            )
                        )
                    }
                    mvpView?.showGradePop(list)
                }
            }

            override fun fail(e: ApiException) {

            }
        })

    }
}
