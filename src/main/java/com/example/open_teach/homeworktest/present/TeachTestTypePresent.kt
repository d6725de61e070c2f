/*
 * Loads the data needed to pick test content through TeachTestModel and builds the fixed category
 * lists locally, passing each result to the view. Network results reach the view only when the
 * code is 200; failures and other codes are dropped without notice. getPaperType and getGradeList
 * run in sequence so that the paper types and the grades arrive at the view together in one call.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.model.TeachTestModel
import com.example.open_teach.homeworktest.view.TeachTestTypeView
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.LastTeachBean

class TeachTestTypePresent : BaseMvpPresenter<TeachTestTypeView>() {
    private val teachTestModel = TeachTestModel()

    //查询大题列表
    fun getBigQuestion(bigId: String) {
        // Only the list inside the response reaches showBigQuest.
        teachTestModel.getBigQuestion(bigId, object : MyCallBack<BigQuestionBean>() {
            override fun success(data: BigQuestionBean?) {
                if (data?.code == 200) {
                    mvpView?.showBigQuest(data.data.list)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }


    //推荐组卷给出的三个大类型
    fun getTypeList(type: Int) {
        val list = mutableListOf<TeachTestTypeBean>()

        when (type) {
            0 -> {
                list.add(TeachTestTypeBean(TeachTestTypeBean.TEACHER_TYPE))
                list.add(TeachTestTypeBean(TeachTestTypeBean.SINGLE_WORD))
                list.add(TeachTestTypeBean(TeachTestTypeBean.SENTENCE))
                list.add(TeachTestTypeBean(TeachTestTypeBean.TEXT))
            }
            1 -> {
                list.add(TeachTestTypeBean(TeachTestTypeBean.TEACHER_TYPE))
                list.add(TeachTestTypeBean(TeachTestTypeBean.LISTENER))
                list.add(TeachTestTypeBean(TeachTestTypeBean.SPEAK))
                list.add(TeachTestTypeBean(TeachTestTypeBean.WRITE))
            }
            2 -> {
                list.add(TeachTestTypeBean(TeachTestTypeBean.MAN_MACHINE_TITLE))
            }
        }
        // The view is called synchronously here, while the other methods answer from callbacks.
        mvpView?.showList(list)
    }

    fun getPaperType() {
        teachTestModel.getPaperType(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    // The grade request starts only after the type request succeeds and carries
                    // the type data with it; if either call fails, showTypeAndGradeList is never
                    // called.
                    getGradeList(data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * Private because it needs typeData from getPaperType; it never reports grades to the view on
     * their own.
     */
    private fun getGradeList(typeData: GradeListBean) {
        teachTestModel.getGradeForPaper(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    // typeData comes from the outer request and data from this one, and the view
                    // receives them as two separate beans.
                    mvpView?.showTypeAndGradeList(typeData, data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getHistoryTeach(type: String) {
        teachTestModel.getHistoryTeach(type, object : MyCallBack<LastTeachBean>() {
            override fun success(data: LastTeachBean?) {
                // Besides code 200, data must be non-null, so an empty history produces no view
                // call.
                if (data?.code == 200 && data?.data != null) {
                    mvpView?.showHistoryTeach(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getTeachEditionList(stageType: String) {
        teachTestModel.getStateTeachEditionList(stageType, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    // The whole GradeListBean is passed here, while getTopicType passes only its
                    // data.
                    mvpView?.showTeachType(data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }





    fun getBookList(gradeName: String, stageType: String, type: String) {
        teachTestModel.getBookList(
            gradeName, stageType, type, object : MyCallBack<GradeListBean>() {
                override fun success(data: GradeListBean?) {
                    if (data?.code == 200) {
                        mvpView?.showBookList(data)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    /**
     * getUnitList and getHourList take the same gradeName and type and differ only in the model
     * call and the view method.
     */
    fun getUnitList(gradeName: String, type: String) {
        teachTestModel.getUnitList(gradeName, type, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    mvpView?.showUnitList(data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getHourList(gradeName: String, type: String) {
        teachTestModel.getHourList(gradeName, type, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    mvpView?.showHourList(data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getTopicType(id: String) {
        teachTestModel.getTopicType(id, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    // Only data is forwarded, so the view method takes the inner value rather than
                    // the full response.
                    mvpView?.showTopicType(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }



    //获取试卷列表
    fun getPaperList(semesterId: String?, gradeId: String?) {
        // A null semesterId or gradeId is sent as an empty string rather than left out.
        teachTestModel.getPageList(
            semesterId ?: "",
            gradeId ?: "",
            object : MyCallBack<PaperListBean>() {
                override fun success(data: PaperListBean?) {
                    if (data?.code == 200) {
                        mvpView?.showPaperList(data.data.list)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun logout() {}

}
