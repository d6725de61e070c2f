/*
 * Turns an assignment's student list into options for a student picker and loads one student's
 * test analysis. Both results go back through the attached view. The analysis request runs through
 * TestAnalysisModel's callback, and a failed request leaves the view unchanged.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.SelectBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.model.TestAnalysisModel
import com.example.open_teach.homeworktest.view.TestAnalysisView

class TestAnalysisPresent : BaseMvpPresenter<TestAnalysisView>() {

    private var testAnalysisModel: TestAnalysisModel = TestAnalysisModel()

    /**
     * Only students with finishStatus 2 become options, each unselected, labelled with the student
     * name and carrying the id as a string; the list is shown even when no student qualifies.
     */
    fun initSelectStudentItem(itemList: MutableList<HomeWorkInfoBean.StudentBean>) {
        val list = mutableListOf<SelectBean>()
        itemList.forEach { it ->
            if (it.finishStatus == 2) {
                list.add(
                    SelectBean(
                        false,
                        it.studentName,
                        it.studentId.toString()
                    )
                )
            }
        }
        mvpView?.showTimePop(list)
    }

    fun getHomeWorkTestAnalysis(assignClassesId: String,studentId:String) {
        testAnalysisModel.getHomeWorkTestAnalysis(assignClassesId,studentId,object :
            MyCallBack<HttpExciseTestPageBean>() {
            override fun success(data: HttpExciseTestPageBean?) {
                // A null response is skipped; otherwise only its inner data is passed to the view.
                data?.let {
                    mvpView?.showpage(it.data)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

}
