/*
 * Saves a three-level question tree (sections, questions, sub-items) to ObjectBox and totals a
 * paper's scores for the result screen. The two save methods share the same steps on a background
 * thread, and the second also tells the view to exit once writing is done. commitExamPaper works
 * only in memory, and getNoMoreThanTwoDigits formats a score with at most two decimals, always
 * rounded down.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.ObjectBox
import com.example.open_teach.homeworktest.model.TestMainModel
import com.example.open_teach.homeworktest.view.TestMainView
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.concurrent.thread

class TestMainPresent : BaseMvpPresenter<TestMainView>() {
    private var testMainModel: TestMainModel = TestMainModel()

    /**
     * 本地保存数据
     */
    fun saveDataToDB(mutableList: MutableList<QuestionListBean>) {
        // The writes run on a new worker thread, so the showMsg call made from it also runs on
        // that thread.
        thread {
            mutableList.forEach { item ->
                item.dbtestQuestionThreeVOList.clear()
                item.testQuestionThreeVOList.forEach { item2 ->
                    item2.dbtestQuestionFour.clear()
                    item2.testQuestionFourList.forEach { item3 ->
                        run {
                            // Each sub-item is put before it joins its parent's list, and each
                            // parent is put only after all its children, so every level is stored
                            // before the level above it.
                            ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(item3)
                            item2.dbtestQuestionFour.add(item3)
                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(item2)
                    item.dbtestQuestionThreeVOList.add(item2)
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(item)
            }
            mvpView?.showMsg("保存成功")
        }

    }

    /**
     * 本地保存数据
     */
    fun saveDataToDBAndExit(mutableList: MutableList<QuestionListBean>) {
        thread {
            mutableList.forEach { item ->
                item.dbtestQuestionThreeVOList.clear()
                item.testQuestionThreeVOList.forEach { item2 ->
                    item2.dbtestQuestionFour.clear()
                    item2.testQuestionFourList.forEach { item3 ->
                        run {
                            ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(item3)
                            item2.dbtestQuestionFour.add(item3)
                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(item2)
                    item.dbtestQuestionThreeVOList.add(item2)
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(item)
            }
            mvpView?.showMsg("保存成功")
            // Exit comes only after every put and the message, so the page closes once all data
            // has been written.
            mvpView?.exit()
        }
    }

    fun commitExamPaper(data1: MutableList<QuestionListBean>) {
        // Both totals run across all sections: the paper's full marks and the student's marks.
        var Fraction = 0.0
        var StudentFraction = 0.0
        data1.forEach { itemBene ->
            run {
                // A null or empty section adds nothing. Example: sections with questions (5, 3)
                // and (10, 10) give Fraction 15.0 and StudentFraction 13.0.
                if (itemBene.testQuestionThreeVOList.isNullOrEmpty()) {

                } else {
                    itemBene.testQuestionThreeVOList.forEach { itemChile -> //本模块的总分
                        Fraction += itemChile.fraction
                        StudentFraction += itemChile.studentFraction
                    }
                }
            }
        }
        mvpView?.jumpToResult(Fraction, StudentFraction)
    }

    /**
     * The pattern drops trailing zeros, and FLOOR rounds toward negative infinity: 85.678 gives
     * "85.67", 90.0 gives "90", 2.999 gives "2.99".
     */
    fun getNoMoreThanTwoDigits(number: Double): String {
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(number)
    }
}
