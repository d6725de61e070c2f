/*
 * Presenter for the word-play homework preview. getType keeps the selected types, counts their
 * questions for the top buttons, and for each chosen big question of type 3 requests its small
 * questions through SelectSingWordModel. Each of those responses reaches the view on its own
 * showSmallList call.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.SmallQuestionBean
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.model.SelectSingWordModel
import com.example.open_teach.homeworktest.view.PreViewWordView

class PreViewWordPlayPresent : BaseMvpPresenter<PreViewWordView>() {
    private var teachTestModel = SelectSingWordModel()

    /**
     * 获取当前页面所有题型
     */
    fun getType(selectList: MutableList<TeachTestTypeBean>) {
        var questionNumber = 0
        val selectedTypes = mutableListOf<TeachTestTypeBean>()
        selectList.forEach {
            when (it.itemType) {
                // Types 1 and 2 are handled the same way: the type is kept when selectQuestion is
                // non-empty, and its size is added to the count.
                1 -> {
                    val list = it.selectQuestion
                    if (list != null && list.size > 0){
                        selectedTypes.add(it)
                        questionNumber += list.size
                    }

                }
                2 -> {
                    val list = it.selectQuestion
                    if (list != null && list.size > 0){
                        selectedTypes.add(it)
                        questionNumber += list.size
                    }

                }
                // For type 3 the count grows by the number of big questions, not small ones. One
                // request is sent per big question, and its result arrives later through its own
                // callback.
                3 -> {
                    val list = it.selectBigQuestion
                    if (list != null && list.size > 0){
                        selectedTypes.add(it)
                        list.forEach {
                            getSmallQuestion(it.httpid)
                        }
                        questionNumber += list.size
                    }

                }
            }
        }
        // Called before any small-question request can have returned, so showTopBtn may come
        // before showSmallList.
        mvpView?.showTopBtn(selectedTypes, questionNumber)
    }

    /**
     * 获取大题下的所有小题
     */
    private fun getSmallQuestion(big_httpid: String) {
        // Each 200 response passes only that big question's list to showSmallList, so the view
        // gets one call per big question.
        teachTestModel.getSmallQuestion(big_httpid, object : MyCallBack<SmallQuestionBean?>() {
            override fun success(data: SmallQuestionBean?) {
                data?.takeIf { it.code == 200 }?.let {
                    mvpView?.showSmallList(it.data.list)
                }

            }

            override fun fail(e: ApiException) {

            }

        })

    }

}
