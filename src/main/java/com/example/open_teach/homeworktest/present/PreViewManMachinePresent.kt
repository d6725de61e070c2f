/*
 * Presenter for the preview of machine-marked homework. It totals the selected questions across
 * types for the top buttons, and loads the paper content through PreVIewManMachineModel, passing
 * the datums to the view when the response code is 200.
 */
package com.example.open_teach.homeworktest.present

import android.util.Log
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.model.PreVIewManMachineModel
import com.example.open_teach.homeworktest.view.PreViewManMachineView

class PreViewManMachinePresent : BaseMvpPresenter<PreViewManMachineView>() {
    private var teachTestModel = PreVIewManMachineModel()

    /**
     * 获取当前页面所有题型
     */
    fun getType(selectList: MutableList<TeachTestTypeBean>) {
        // Holds the total count across all selected types, passed to the view along with them.
        var questionNumber = 0
        val selectedTypes = mutableListOf<TeachTestTypeBean>()
        selectList.forEach {
            when (it.itemType) {
                // Types 1 and 2 count selectQuestion entries; a type is kept only if that list is
                // non-null and non-empty.
                1, 2 -> {
                    val list = it.selectQuestion
                    if (list != null && list.size > 0) {
                        selectedTypes.add(it)
                        questionNumber += list.size
                    }
                }

                // Types 3 to 6 count selectBigQuestion entries. Any other itemType is skipped and
                // adds nothing to the count.
                3, 4, 5, 6 -> {
                    val list = it.selectBigQuestion
                    if (list != null && list.size > 0) {
                        selectedTypes.add(it)
                        questionNumber += list.size
                    }

                }
            }
        }
        // For example, a type 1 with 3 questions and a type 4 with 2 gives two types and a count
        // of 5.
        mvpView?.showTopBtn(selectedTypes, questionNumber)
    }

    /**
     * 人机作业页面所有数据
     */
    fun getManMachinePage(id: String) {
        // Only the datums of a 200 response reach the view; any other code, or a failure, shows
        // nothing.
        teachTestModel.manMachinePaperContent(id, object : MyCallBack<HttpExciseTestPageBean?>() {
            override fun success(data: HttpExciseTestPageBean?) {
                Log.d("TAG", "success: ")
                data?.takeIf { it.code == 200 }?.let {
                    mvpView?.showQuestionList(it.data.datums)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

}
