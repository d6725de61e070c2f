/*
 * Loads grade hours, big questions and small questions for assigning practice and passes each
 * result to IAssignPracticeView. Every success callback silently drops a null response or one
 * whose code is not 200, and no view method is called in that case. A failed request instead shows
 * the empty view. Small questions go through rebuildDataList, which marks the ones whose ids the
 * caller already holds before the list is shown.
 */
package com.example.open_teach.modules.assignpractice

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.homeworktest.bean.SmallQuestionBean
import com.example.open_teach.homeworktest.model.SelectSingWordModel
import com.example.open_teach.homeworktest.model.TeachTestModel
import com.example.open_teach.login.bean.GradeListBean

class AssignPracticePresenter : BaseMvpPresenter<IAssignPracticeView>() {

    private var teachTestModel = TeachTestModel()
    private var singWordModel = SelectSingWordModel()

    /**
     * flag is not used for the request and is handed back unchanged to showHourList, so the view
     * can tell which call answered. It defaults to 0.
     */
    fun getHourList(gradeName: String, type: String, flag: Int = 0) {

        teachTestModel.getHourList(gradeName, type, object : MyCallBack<GradeListBean>() {

            override fun success(data: GradeListBean?) {
                // A non-200 reply is ignored rather than treated as a failure, so the view keeps
                // its previous state.
                if (data == null || data.code != 200) {
                    return
                }
                mvpView?.showHourList(data.data ?: ArrayList(), flag)
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView()
            }
        })
    }

    /**
     * 获取大题目
     */
    fun getBigQuestion(bigId: String) {

        teachTestModel.getBigQuestion(bigId, object : MyCallBack<BigQuestionBean>() {

            override fun success(data: BigQuestionBean?) {
                if (data == null || data.code != 200) {
                    return
                }
                // If either data or its list is null, the view receives an empty list instead of
                // nothing.
                val listData: List<QuestionListBean> = data.data?.list ?: ArrayList()
                mvpView?.showBigQuest(listData)
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView()
            }
        })
    }

    /**
     *   获取小题目
     */
    fun getSmallQuestion(bigId: String, idList: ArrayList<String>) {
        // idList is captured by the callback and is only used once the reply arrives.
        singWordModel.getSmallQuestion(bigId, object : MyCallBack<SmallQuestionBean>() {
            override fun success(data: SmallQuestionBean?) {
                if (data == null || data.code != 200) {
                    return
                }
                val listData = data.data
                rebuildDataList(idList, listData?.list ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView()
            }
        })
    }

    /**
     * Each item's isSelected is overwritten, so old selections are cleared as well as set. An item
     * counts as selected when its httpid, as a string, equals an entry in idList. For example,
     * idList ["12","30"] with items of httpid 12 and 15 gives true and then false.
     */
    private fun rebuildDataList(idList: ArrayList<String>, list: List<TestQuestionThreeVO>) {
        list.forEach {
            val flag = idList.firstOrNull { temp -> temp == it.httpid.toString() }
            it.isSelected = flag != null
        }
        mvpView?.showSmallList(list)
    }
}
