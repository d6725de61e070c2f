/*
 * Presenter for the homework keyword page. It writes question trees to ObjectBox on background
 * threads, fetches type lists, paper content and a student's analysis through
 * HomeWorkKeyWordModel, and turns the paper content into per-type lists of the chosen small
 * questions. Every result goes back to the attached view through mvpView. Network results are
 * forwarded only when the response code is 200; any other code, or a fail callback, leaves the
 * view untouched.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.SelectBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.ObjectBox
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.bean.HomeWorkSmallBean
import com.example.open_teach.homeworktest.bean.HomeWorkSmallTransBean
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.homeworktest.model.HomeWorkKeyWordModel
import com.example.open_teach.homeworktest.view.HomeWorkKeyWordView
import kotlin.concurrent.thread

class HomeWorkKeyWordPresent : BaseMvpPresenter<HomeWorkKeyWordView>() {
    /**
     * Shared by every request method; each call passes its own callback, so results of overlapping
     * calls arrive independently.
     */
    private var keywordmodel = HomeWorkKeyWordModel()

    /**
     * 保存大题数据到数据库，并退出页面
     */
    fun saveDataToDBAndExit(
        mutableList: MutableList<QuestionListBean>
    ) {
        // The whole save runs on a new worker thread, so showMsg and exit are called from that
        // thread, only after every put has finished.
        thread {
            mutableList.forEach {
                // Emptied before refilling so that saving the same bean again does not list each
                // child twice.
                it.dbtestQuestionThreeVOList.clear()
                it.testQuestionThreeVOList.forEach { vo->
                    vo.dbtestQuestionFour.clear()
                    // A null or empty testQuestionFourList leaves dbtestQuestionFour empty, and
                    // the vo is still saved.
                    vo.testQuestionFourList?.let { four->
                        if(four.isNotEmpty()){
                            four.forEach { f->
                                ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(f)
                                vo.dbtestQuestionFour.add(f)
                            }
                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(vo)
                    it.dbtestQuestionThreeVOList.add(vo)
                }
                // The outer bean is put last, after every vo in its list has been saved and
                // collected.
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(it)
            }
            // Shown once per call, after the whole list, even if the list was empty.
            mvpView?.showMsg("保存成功")

            mvpView?.exit()
        }
    }

    /**
     * 保存大题数据到数据库
     */
    fun saveDataToDB(
        mutableList: MutableList<QuestionListBean>
    ) {
        // Same nested save as saveDataToDBAndExit, but the page stays open afterwards.
        thread {
            mutableList.forEach {
                it.dbtestQuestionThreeVOList.clear()
                it.testQuestionThreeVOList.forEach { vo->
                    vo.dbtestQuestionFour.clear()
                    vo.testQuestionFourList?.let { four->
                        if(four.isNotEmpty()){
                            four.forEach { f->
                                ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(f)
                                vo.dbtestQuestionFour.add(f)
                            }
                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(vo)
                    it.dbtestQuestionThreeVOList.add(vo)
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(it)
            }
            mvpView?.showMsg("保存成功")
        }
    }

    /**
     * 保存小题数据到数据库，并退出页面
     */
    fun saveSmallDataToDBAndExit(
        mutableList: MutableList<HomeWorkSmallTransBean>
    ) {
        // Only the vo level is saved here; the HomeWorkSmallTransBean wrappers themselves are not
        // put.
        thread {
            mutableList.forEach {
                it.data.forEach { vo ->
                    vo.dbtestQuestionFour.clear()
                    vo.testQuestionFourList?.let { four->
                        if(four.isNotEmpty()){
                            four.forEach { f->
                                ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(f)
                                vo.dbtestQuestionFour.add(f)
                            }
                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(vo)
                }
            }
            mvpView?.showMsg("保存成功")

            mvpView?.exit()
        }
    }

    /**
     * 保存小题数据到数据库
     */
    fun saveSmallDataToDB(
        mutableList: MutableList<HomeWorkSmallTransBean>
    ) {
        // Same as saveSmallDataToDBAndExit without the exit call.
        thread {
            mutableList.forEach {
                it.data.forEach { vo ->
                    vo.dbtestQuestionFour.clear()
                    vo.testQuestionFourList?.let { four->
                        if(four.isNotEmpty()){
                            four.forEach { f->
                                ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(f)
                                vo.dbtestQuestionFour.add(f)
                            }
                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(vo)
                }
            }
            mvpView?.showMsg("保存成功")
        }
    }

    /**
     * Builds the selectable student list for the pop-up from students whose finishStatus is 2. For
     * example, students with statuses 1, 2 and 2 give two entries, each created with false, the
     * name and the id as a string.
     */
    fun initSelectStudentItem(itemList: MutableList<HomeWorkInfoBean.StudentBean>) {
        val student = mutableListOf<SelectBean>()
        itemList.forEach {
            if (it.finishStatus == 2) {
                student.add(SelectBean(false, it.studentName, it.studentId.toString()))
            }
        }
        mvpView?.showTimePop(student)
    }

    /**
     * 获取作业对应的题型列表
     */
    fun getHomeWorkWordType(id: String) {
        // On a 200 response the inner data list is passed to showTypeList; otherwise nothing is
        // shown.
        keywordmodel.getHomeWorkWordType(id, object : MyCallBack<WordTypeBean?>() {
            override fun success(data: WordTypeBean?) {
                data?.takeIf { it.code == 200 }?.let {
                    mvpView?.showTypeList(it.data)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    /**
     * 获取作业记录对应的题型列表
     */
    fun getHomeWorkWordRecordType(id: String) {
        // Same handling as getHomeWorkWordType, using the record endpoint.
        keywordmodel.getHomeWorkWordRecordType(id, object : MyCallBack<WordTypeBean?>() {
            override fun success(data: WordTypeBean?) {
                data?.takeIf { it.code == 200 }?.let {
                    mvpView?.showTypeList(it.data)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    /**
     * 获取试卷数据，并按所选的大题和小题筛选
     */
    fun getNewPageData(longExtra: Long, smallQuest: LongArray?, bigQuest: LongArray?) {
        val questionList = mutableMapOf<String?, MutableList<TestQuestionThreeVO>>()
        // On a 200 response, bigQuest is passed as setPageDate's first argument and smallQuest as
        // its last, so the argument order differs between the two methods.
        keywordmodel.papercontent(longExtra, object : MyCallBack<HttpExciseTestPageBean?>() {
            override fun success(data: HttpExciseTestPageBean?) {
                data?.takeIf { it.code == 200 }?.let {
                    setPageDate(bigQuest, it, smallQuest)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * Groups the chosen small questions by topic type. buids picks big questions from the paper
     * and ruids picks small questions inside them. A null buids gives an empty map, and a null
     * ruids gives an empty list for each big question.
     */
    private fun setPageDate(
        buids: LongArray?,
        it: HttpExciseTestPageBean,
        ruids: LongArray?
    ) {
        val questionList = mutableMapOf<String, MutableList<TestQuestionThreeVO>>()
        buids?.forEach { bu ->
            val newIds = mutableListOf<TestQuestionThreeVO>()
            for (item in it.data.datums) {
                // Big question ids are compared as strings, so the Long id is converted before
                // matching httpid.
                if (item.httpid == bu.toString()) {
                    for (small in item.testQuestionThreeVOList) {
                        // Each id in ruids is checked separately, so an id listed twice adds the
                        // same small question twice.
                        ruids?.forEach { ru ->
                            if (ru == small.httpid) {
                                newIds.add(small)
                            }
                        }
                    }
                }
            }

            // Big questions with no matching small questions add no key. The key comes from the
            // first collected item only, so all of one big question's items go under that item's
            // topicType.
            if (newIds.isNotEmpty()) {
                if (questionList.containsKey(newIds[0].topicType)) {
                    val list = questionList[newIds[0].topicType]
                    // The earlier list is put in front, so items keep big-question order. For
                    // example, big A giving [a1] and big B giving [b1], both of type 1, end up as
                    // key 1 mapped to [a1, b1].
                    newIds.addAll(0, list!!)
                    questionList[newIds[0].topicType] = newIds
                } else {
                    questionList[newIds[0].topicType] = newIds
                }
            }
        }
        // Called even when nothing matched, so the view may get an empty map together with the
        // full page bean.
        mvpView?.showSmallList(questionList, it)
    }

    /**
     * 获取学生作业解析的小题数据
     */
    fun getHomeWorkJieXiData(longExtra: Long, studentId: String) {
        // The id is sent as a string along with the student id; a 200 response passes the inner
        // data to the single-argument showSmallList.
        keywordmodel.getHomeWorkJieXiSmallDetail(
            longExtra.toString(),
            studentId,
            object : MyCallBack<HomeWorkSmallBean?>() {
                override fun success(data: HomeWorkSmallBean?) {
                    data?.takeIf { it.code == 200 }?.let {
                        mvpView?.showSmallList(it.data)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }


}
