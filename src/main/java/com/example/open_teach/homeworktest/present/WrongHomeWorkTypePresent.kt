/*
 * Builds the option lists for the wrong-question filter popups. Time ranges and assignment types
 * are fixed lists built locally. Error rates and classes come from WrongHomeWorkTypeModel. Every
 * option is created unselected, so the view decides what is selected. Each list reaches the view
 * through its own show method.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.SelectBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.WrongHomeWorkTypeModel
import com.example.open_teach.homeworktest.view.WrongHomeWorkTypeView
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.WrongRateBean

class WrongHomeWorkTypePresent : BaseMvpPresenter<WrongHomeWorkTypeView>() {

    private var wrongHomeWorkTypeModel: WrongHomeWorkTypeModel = WrongHomeWorkTypeModel()

    /**
     * The three options are this week, this month and this semester, always in that order.
     */
    fun initSelectTimeItem() {
        val list = mutableListOf<SelectBean>()
        list.add(
            SelectBean(
                false,
                "本周",
            )
        )
        list.add(
            SelectBean(
                false,
                "本月",
            )
        )
        list.add(
            SelectBean(
                false,
                "本学期",
            )
        )
        mvpView?.showTimePop(list)
    }

    /**
     * On code 200 only the response's class list is shown; any other code shows the server
     * message. A null response or a failure shows nothing.
     */
    fun getClassList(page: Int) {
        wrongHomeWorkTypeModel.getClassLists(page, object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                data?.let {
                    if (it.code == 200) {
                        mvpView?.showClassPop(it.data.myClassesList)
                    } else {
                        mvpView?.showerr(it.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * The three options are textbook practice, unit test and human-machine Q&A, always in that
     * order.
     */
    fun initSelectTypeList() {
        val list = mutableListOf<SelectBean>()
        list.add(
            SelectBean(
                false,
                "教材练习",
            )
        )
        list.add(
            SelectBean(
                false,
                "单元测试",
            )
        )
        list.add(
            SelectBean(
                false,
                "人机问答",
            )
        )
        mvpView?.showTypePop(list)
    }

    /**
     * Each error-rate entry becomes one unselected option labelled with its name, keeping the
     * server's order. An empty server list still produces an empty popup list.
     */
    fun initWrongRateList() {
        wrongHomeWorkTypeModel.getErrorRate(object : MyCallBack<WrongRateBean>() {
            override fun success(data: WrongRateBean?) {
                data?.let {
                    if (it.code == 200) {
                        val wrongRateList = mutableListOf<SelectBean>()
                        it.data.forEach { list ->
                            run {
                                wrongRateList.add(
                                    SelectBean(
                                        false,
                                        list.name,
                                    )
                                )
                            }

                        }
                        mvpView?.showWrongRateList(wrongRateList)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
