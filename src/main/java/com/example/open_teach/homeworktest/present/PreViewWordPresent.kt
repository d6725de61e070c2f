/*
 * Filters a list of question-type beans down to those that actually have selected questions, and
 * totals how many questions were selected, then hands both to the view. Types 1 to 3 are counted
 * by their selectQuestion list and types 4 to 6 by their selectBigQuestion list; a bean with any
 * other itemType is dropped. The result reaches showTopBtn only when a view is attached.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.view.PreViewWordView

class PreViewWordPresent: BaseMvpPresenter<PreViewWordView>() {
    /**
     * Example: a bean of itemType 1 with 3 selected questions, one of itemType 4 with 2 big
     * questions and one of itemType 2 with an empty list give a typeList of two beans and a
     * selectTopicNum of 5.
     */
    fun getType(selectList: MutableList<TeachTestTypeBean>) {
        //先区分种类，然后将每种的数量相加
        var selectTopicNum = 0
        var typeList: MutableList<TeachTestTypeBean> = mutableListOf()
        selectList.forEach { bean ->
            when (bean.itemType) {
                1 -> {
                    if (bean.selectQuestion != null && bean.selectQuestion!!.size > 0) {
                        selectTopicNum += bean.selectQuestion!!.size
                        typeList.add(bean)
                    }

                }
                2 -> {
                    if (bean.selectQuestion != null && bean.selectQuestion!!.size > 0) {
                        selectTopicNum += bean.selectQuestion!!.size
                        typeList.add(bean)
                    }
                }
                3 -> {
                    if (bean.selectQuestion != null && bean.selectQuestion!!.size > 0) {
                        selectTopicNum += bean.selectQuestion!!.size
                        typeList.add(bean)
                    }
                }
                // Types 4 to 6 count selectBigQuestion instead of selectQuestion, so a type-4 bean
                // with only selectQuestion filled is left out and adds nothing to the total.
                4 -> {
                    if (bean.selectBigQuestion != null && bean.selectBigQuestion!!.size > 0) {
                        selectTopicNum += bean.selectBigQuestion!!.size
                        typeList.add(bean)
                    }
                }
                5 -> {
                    if (bean.selectBigQuestion != null && bean.selectBigQuestion!!.size > 0) {
                        selectTopicNum += bean.selectBigQuestion!!.size
                        typeList.add(bean)
                    }
                }
                6 -> {
                    if (bean.selectBigQuestion != null && bean.selectBigQuestion!!.size > 0) {
                        selectTopicNum += bean.selectBigQuestion!!.size
                        typeList.add(bean)
                    }
                }
            }
        }
        mvpView?.showTopBtn(typeList,selectTopicNum)
    }
}
