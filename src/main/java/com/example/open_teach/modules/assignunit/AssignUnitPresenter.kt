/*
 * Fetches data for assigning unit tests through three models: the hour list, topic types, enum
 * types and two kinds of question lists. Each result goes to IAssignUnitView. Null or non-200
 * replies are dropped without any view call. A failed request calls showEmptyView with true for
 * the hour-list and topic-type requests and with false for the others. Both question-list requests
 * go through rebuildDataList, which marks the questions the caller has already selected and sends
 * a new mutable list to showBigList.
 */
package com.example.open_teach.modules.assignunit

import com.example.common.bean.QuestionListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.BigUnitQuestionBean
import com.example.open_teach.homeworktest.model.SelectSingWordModel
import com.example.open_teach.homeworktest.model.SelectUnitTestModel
import com.example.open_teach.homeworktest.model.TeachTestModel
import com.example.open_teach.login.bean.GradeListBean

class AssignUnitPresenter : BaseMvpPresenter<IAssignUnitView>() {

    private var teachTestModel = TeachTestModel()
    private var singWordModel = SelectSingWordModel()
    private val selectUnitModel = SelectUnitTestModel()

    /**
     * flag only travels back to showHourList so the view can match the reply to its request, and
     * it defaults to 0.
     */
    fun getHourList(gradeName: String, type: String, flag: Int = 0) {

        teachTestModel.getHourList(gradeName, type, object : MyCallBack<GradeListBean>() {

            override fun success(data: GradeListBean?) {
                if (data == null || data.code != 200) {
                    return
                }
                mvpView?.showHourList(data.data ?: ArrayList(), flag)
            }

            override fun fail(e: ApiException) {
                // Passes true here and in getTopicType, and false for the enum-type and
                // question-list failures.
                mvpView?.showEmptyView(true)
            }
        })
    }

    /**
     * 获取题目类型
     */
    fun getTopicType(id: String) {
        teachTestModel.getTopicType(id, object : MyCallBack<GradeListBean>() {

            override fun success(data: GradeListBean?) {
                if (data == null || data.code != 200) return
                // A missing list is passed on as an empty list.
                mvpView?.showTopicType(data.data ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView(true)
            }
        })
    }

    /**
     * 获取题目枚举类
     */
    fun getUnitTestEnumTypeList(id: String, type: String, flag: Int = 0) {
        // flag is echoed to showEnumType in the same way getHourList echoes it.
        selectUnitModel.getUnitTestEnumTypeList(id, type, object : MyCallBack<GradeListBean>() {

            override fun success(data: GradeListBean?) {
                if (data == null || data.code != 200) return
                // As in showHourList, a missing list falls back to an empty list.
                mvpView?.showEnumType(data.data ?: ArrayList(), flag)
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView(false)
            }
        })
    }

    /**
     * 获取大题目列表
     */
    fun getUnitTestBigList(id: String, type: String, idList: ArrayList<String>) {
        // This differs from getUnitBigList only in the model method it calls. Both replies are
        // marked against idList the same way.
        selectUnitModel.getUnitTestBigList(id, type, object : MyCallBack<BigUnitQuestionBean>() {

            override fun success(data: BigUnitQuestionBean?) {
                if (data == null || data.code != 200) {
                    return
                }
                // A null data field becomes an empty list, so showBigList is still called and the
                // view can clear its old items.
                rebuildDataList(idList, data.data ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView(false)
            }
        })
    }

    /**
     * 获取大题型或者小题目列表
     */
    fun getUnitBigList(id: String, topicType: String, idList: ArrayList<String>) {
        // topicType is passed where getUnitTestBigList passes type, and the reply ends up in the
        // same showBigList call.
        selectUnitModel.getUnitBigList(id, topicType, object : MyCallBack<BigUnitQuestionBean>() {

            override fun success(data: BigUnitQuestionBean?) {
                if (data == null || data.code != 200) {
                    return
                }
                rebuildDataList(idList, data.data ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView(false)
            }
        })
    }


    /**
     * An item is selected only when its httpid's string form equals an entry in idList. For
     * example, httpid 7 with idList ["7"] gives true. Every flag is reset on each call.
     */
    private fun rebuildDataList(idList: ArrayList<String>, list: List<QuestionListBean>) {
        list.forEach {
            val flag = idList.firstOrNull { temp -> temp == it.httpid.toString() }
            it.isSelected = flag != null
        }
        // toMutableList creates a new list, so the view receives a mutable copy rather than the
        // list held in the reply.
        mvpView?.showBigList(list.toMutableList())
    }

}
