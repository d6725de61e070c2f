/*
 * Fetches class lists and learning details through ClassLearningModel and pushes them to the
 * attached ClassLearningView. A success handler acts only on a non-null response whose code is
 * 200. The view is reached with ?., so a detached view simply drops the result.
 */
package com.example.open_teach.main.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.main.bean.ClassLearnBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.model.ClassLearningModel
import com.example.open_teach.main.view.ClassLearningView

class ClassLearningPresent : BaseMvpPresenter<ClassLearningView>() {
    private var keywordmodel: ClassLearningModel = ClassLearningModel()

    /**
     * tag decides what a successful page is used for. 0 hands the whole list to showClassList, and
     * 1 asks the view to load the first class by its id. Any other value leaves the result unused.
     */
    fun getClassList(page: Int, tag: Int = 0) {
        keywordmodel.getClassLists(page, object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                if (null != data) {
                    if (data.code == 200) {
                        if (tag == 0) {
                            mvpView?.showClassList(data.data.myClassesList)
                        }
                        if (tag == 1) {
                            data.data.myClassesList.run {
                                // With tag 1, an empty list triggers nothing, which keeps this[0]
                                // from being read on an empty list.
                                if (isNotEmpty())
                                    mvpView?.startLoadFirstClassInfo(this[0].id.toString())
                            }
                        }
                    } else mvpView?.showerr(data.msg)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }


    /**
     * The class id and the start and end strings are passed through unchanged. Only a 200 response
     * reaches showLearningDetail, and other codes produce no view call and no error message.
     */
    fun getLearningDetail(classesId: String, startTime: String, endTime: String) {
        keywordmodel.getClassLearn(classesId, startTime, endTime, object : MyCallBack<ClassLearnBean>() {
            override fun success(data: ClassLearnBean?) {
                if (null != data) {
                    if (data.code == 200) {
                        mvpView?.showLearningDetail(data.data)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
