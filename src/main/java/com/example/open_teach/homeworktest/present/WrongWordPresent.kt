/*
 * Loads wrong-answer questions for a class assignment and groups them for display through
 * WrongWordModel. getNewPageData splits a response into word, sentence and text groups.
 * getHomeWorkWordType forwards the type list. setPageDate picks chosen sub-questions out of a full
 * test page and groups them by topic type. Each result reaches the view only on code 200.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.homeworktest.bean.WrongQuestionBean
import com.example.open_teach.homeworktest.model.WrongWordModel
import com.example.open_teach.homeworktest.view.WrongWordView

class WrongWordPresent : BaseMvpPresenter<WrongWordView>() {

    private var keywordmodel: WrongWordModel = WrongWordModel()
    /**
     * For each big-question id, it gathers the sub-questions of the matching section (matched by
     * httpid as a string) whose httpid is in smallQuest. The group is filed under the topicType of
     * its first item, and an existing list for that type is put in front. Example: ids [10, 20]
     * giving [A, B] and [C], all of type "x", end as map["x"] = [A, B, C]. A null smallQuest adds
     * nothing. A null bigQuest still sends an empty map.
     */
    private fun setPageDate(
        bigQuest: LongArray?,
        data: HttpExciseTestPageBean,
        smallQuest: LongArray?
    ) {
        var map = mutableMapOf<String, MutableList<TestQuestionThreeVO>>()
        bigQuest?.forEach { bigQuest ->
            run {
                var items = mutableListOf<TestQuestionThreeVO>()
                data.data.datums.forEach { itemParent ->
                    if (itemParent.httpid == bigQuest.toString()) {
                        itemParent.testQuestionThreeVOList.forEach { itemChile ->
                            smallQuest?.forEach {
                                if (it == itemChile.httpid) {
                                    items.add(itemChile)
                                }
                            }
                        }
                    }
                }
                if (items.isNotEmpty()) {
                    // Later items of a group are filed under the first item's topicType even when
                    // their own type differs.
                    if (map.containsKey(items[0].topicType)) {
                        var list_new = map.get(items[0].topicType)!!
                        items.addAll(0, list_new)
                        map.put(items[0].topicType, items)
                    } else {
                        map.put(items[0].topicType, items)
                    }
                }
            }
        }
        mvpView?.showSmallList(map, data)
    }

    fun getNewPageData(assignClassesId: String, errorRate: String,) {
        keywordmodel.getWrongHomeWorkQuest(assignClassesId, errorRate, object :
            MyCallBack<WrongQuestionBean>() {
            override fun success(data: WrongQuestionBean?) {
                // Groups are added in the fixed order words, sentences, texts. Null or empty
                // groups are skipped, so the view gets zero to three entries.
                var list= mutableListOf<TeachTestTypeBean>()
                if (data?.code == 200) {
                    if(!data.data.words.isNullOrEmpty()){
                        // The word and sentence groups go in as selectQuestion; the text group
                        // goes in as selectBigQuestion.
                        list.add(TeachTestTypeBean(TeachTestTypeBean.SINGLE_WORD, selectQuestion = data.data.words as MutableList<TestQuestionThreeVO>))
                    }
                    if(!data.data.sentences.isNullOrEmpty()){
                        list.add(TeachTestTypeBean(TeachTestTypeBean.SENTENCE, selectQuestion = data.data.sentences as MutableList<TestQuestionThreeVO>))
                    }
                    if(!data.data.texts.isNullOrEmpty()){
                        list.add(TeachTestTypeBean(TeachTestTypeBean.TEXT, selectBigQuestion = data.data.texts as MutableList<QuestionListBean>))
                    }
                    mvpView?.showSmallListSingle(list)
                }

            }
            override fun fail(e: ApiException) {

            }
        })
    }

    fun getHomeWorkWordType(assignClassesId: String, errorRate: String) {
        keywordmodel.getHomeWorkWordType(assignClassesId, errorRate, object :
            MyCallBack<WordTypeBean>() {
            override fun success(data: WordTypeBean?) {
                if (data?.code == 200) {
                    // Only the inner data goes to the view; other codes and failures send nothing.
                    mvpView?.showTypeList(data.data)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
