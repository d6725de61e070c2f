/*
 * Fetches a paper through HomeWorkKeyWordModel and turns the answered questions into a
 * CommitTestPaperBean for saving. Both requests are asynchronous callbacks. Results go through
 * getMvpView()?, so they are dropped when no view is attached. Every load failure goes to
 * showNoPagerInfoMsg, and every save failure to showerr.
 */
package com.example.open_teach.regiontraining.assignwork

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.CommitTestPaperBean
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean
import com.example.open_teach.homeworktest.model.HomeWorkKeyWordModel

class AssignWorkPresenter :BaseMvpPresenter<IAssignWorkView>() {

    private var model = HomeWorkKeyWordModel()


    fun loadAreaPagerInfo(id:String) {

        model.getAreaPagerInfo(id, object : MyCallBack<HttpExciseTestPageBean>() {
            override fun success(data: HttpExciseTestPageBean?) {
                if (data == null) {
                    getMvpView()?.showNoPagerInfoMsg()
                } else if (data.code != 200) {
                    getMvpView()?.showNoPagerInfoMsg()
                }else {
                    var datas = data.data
                    var list = ArrayList<QuestionListBean>()
                    // Null datums becomes an empty ArrayList, so the view gets an empty, mutable
                    // list and shows its empty state.
                    list.addAll(datas.datums ?: ArrayList())
                    getMvpView()?.dataLoadSuccess(datas,list)
                }
            }
            override fun fail(e: ApiException) {
                getMvpView()?.showNoPagerInfoMsg()
            }
        })
    }



    /**
     * Flattens the paper into one Record per sub-question in each item's testQuestionThreeVOList;
     * items with a null or empty list add nothing. For example, items with 3 and 0 sub-questions
     * give 3 records.
     */
    fun commitPaper( paperId:String, classificationFourId:Int,number:Int, data1:List<QuestionListBean>,  passRate:String, secondsAnswer:Int) {

        var records = ArrayList<CommitTestPaperBean.Record>()
        for (_id in data1) {
                     var testQuestionOneId = _id.testPaperId
                     var testQuestionThreeVOList =_id?.testQuestionThreeVOList
                    testQuestionOneId
                    if (!testQuestionThreeVOList.isNullOrEmpty()) {
                        for (testQuestionThreeVO in testQuestionThreeVOList) {
                             var studentFraction = testQuestionThreeVO.studentFraction
                             var fraction = testQuestionThreeVO.fraction
                             var correctTpe = testQuestionThreeVO.correctType
                            var record = CommitTestPaperBean.Record()
                                record.fraction = testQuestionThreeVO.fraction.toString() ?: "" //总分
                                record.score = testQuestionThreeVO.studentFraction.toString() ?: "" //得分
                            //填空和问答
                            if (!testQuestionThreeVO.studentAnswers.isNullOrEmpty()) {
                                record.ownerAnswer = testQuestionThreeVO.studentAnswers
                            }
                            //麦克风
                            if (!testQuestionThreeVO.studentMp3Url.isNullOrEmpty()) {
                                record.ownerAnswer = testQuestionThreeVO.studentMp3Url
                            }
                            if (!testQuestionThreeVO.standardAnswer.isNullOrEmpty()) {
                                record.standardAnswer = testQuestionThreeVO.standardAnswer
                            }

                                record.testQuestionOneId = _id.httpid.toInt()
                                record.testQuestionThreeId = testQuestionThreeVO.httpid.toInt()
                                record.topicType = testQuestionThreeVO.topicType
                                record.type = testQuestionThreeVO.itemType
                                // The same secondsAnswer value is written into every record.
                                record.answerTime = secondsAnswer.toString()
                                record.recordId = testQuestionThreeVO.recordId
                                records.add(record)
                        }
                        }
                }

        // Positional arguments in the order classificationFourId, number, records, paperId.
        val bean = CommitTestPaperBean(
            classificationFourId,
            number ,
            records ,
            paperId
        )
        model.saveTestPaper(bean, object : MyCallBack<SaveTestPaperBean>() {
            override fun success(data: SaveTestPaperBean?) {
                if (data != null) {
                    if (data.code == 200) {
                        // The score reported is dataMap.fraction as a string, or "0" when dataMap
                        // is null.
                        getMvpView()?.submitSuccess(if(data?.dataMap==null) "0"  else data?.dataMap?.fraction.toString() ?: "0")
                    } else {
                        getMvpView()?.showerr("提交失败")
                    }
                }
            }

            override fun fail(e: ApiException) {
                getMvpView()?.showerr("提交失败")
            }

        })
    }
}
