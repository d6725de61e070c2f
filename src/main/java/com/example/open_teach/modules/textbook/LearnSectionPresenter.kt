/*
 * Fetches the book list, and then the unit list for each book, through TeachTestModel, and hands
 * the results to the attached ILearnSectionView.
 */
package com.example.open_teach.modules.textbook

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.TeachTestModel
import com.example.open_teach.login.bean.GradeListBean

class LearnSectionPresenter : BaseMvpPresenter<ILearnSectionView>() {

    private val teachTestModel = TeachTestModel()

    /**
     * With code 200, the layout depends on whether data is empty, and the list is then shown even
     * when it is empty. Any other code only shows the empty layout and leaves the old book list in
     * place. A null response or a fail call changes nothing on screen.
     */
    fun getTeachEditionList(stageType: String, type: Int) {
        teachTestModel.getStateTeachEditionList(stageType, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                data?.run {
                    if (code == 200) {
                        if ((this.data?: arrayListOf()).isEmpty()) {
                            //显示空布局
                            mvpView?.showEmptyView()
                        } else {
                            //显示列表内容页
                            mvpView?.showContentView()
                        }
                        mvpView?.showTeachType(this.data ?: arrayListOf())
                    }
                    else {
                        //显示空布局
                        mvpView?.showEmptyView()
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        }, type)
    }


    /**
     * gradeName receives the tapped book's id from LearnSectionFragment; a null response leaves
     * the current unit list in place.
     */
    fun getBookList(gradeName: String, stageType: String, type: String) {
        teachTestModel.getBookList(gradeName, stageType, type, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                data?.run {
                    if (code == 200) {
                        // A non-200 code clears the old unit list.
                        mvpView?.showBookList(this.data ?: arrayListOf())
                    } else {
                        mvpView?.showBookList(arrayListOf())
                    }

                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
