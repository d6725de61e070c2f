/*
 * Loads the small questions under one big question and marks each one selected when its httpid, as
 * a string, appears in the caller's id list, then shows the list. A response with a code other
 * than 200, or a failed request, is ignored, so the view receives nothing in those cases.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.SmallQuestionBean
import com.example.open_teach.homeworktest.model.SelectSingWordModel
import com.example.open_teach.homeworktest.view.SelectSingleWordView

class SelectSingWordActivityPresent : BaseMvpPresenter<SelectSingleWordView>() {

    private val teachTestModel = SelectSingWordModel()



    //根据大题的id查询小题列表
    fun getSmallQuestion(bigId: String, idList: ArrayList<String>) {
        teachTestModel.getSmallQuestion(bigId, object : MyCallBack<SmallQuestionBean>() {
            override fun success(data: SmallQuestionBean?) {
                if (data?.code == 200) {
                    //判断当前小题的列表是否已经被选中
                    rebuildDataList(idList, data.data.list)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    //处理当下显示的列表数据的选中状态
    private fun rebuildDataList(
        idList: ArrayList<String>,
        list: MutableList<TestQuestionThreeVO>
    ) {
        list.forEach { quest ->
            val find = idList.find { it == quest.httpid.toString() }
            if (find != null) {
                quest.isSelected = true
            } else {
                quest.isSelected = false
            }

        }

        mvpView?.showSmallList(list)
    }
}
