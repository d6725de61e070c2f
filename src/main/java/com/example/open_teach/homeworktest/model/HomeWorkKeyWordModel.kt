/*
 * Wraps homework and test-paper requests for the keyword screens. Each public method passes its
 * caller's callback and a lambda to the inherited getDateByFunction. The lambda calls the matching
 * request of IMainRequest with the method's arguments. Results reach the caller only through a
 * MyCallBack typed for that request. The model holds no state of its own.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.bean.CommitTestPaperBean
import com.example.open_teach.homeworktest.bean.HomeWorkSmallBean
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.main.api.IMainRequest

class HomeWorkKeyWordModel : BaseMvpModel<IMainRequest>() {

    fun getHomeWorkWordType(
        id: String,
        myCallBack: MyCallBack<WordTypeBean>
    ) {
        getDateByFunction(myCallBack,
            { getHomeWorkWordType(id) })
    }

    fun getHomeWorkWordRecordType(
        id: String,
        myCallBack: MyCallBack<WordTypeBean>
    ) {
        getDateByFunction(myCallBack,
            { getHomeWorkWordRecordType(id) })
    }

    /**
     * Sends the same request as getAreaPagerInfo, but the Long id is first turned into its decimal
     * string, so 42L is sent as "42".
     */
    fun papercontent(
        longExtra: Long,
        myCallBack: MyCallBack<HttpExciseTestPageBean>
    ) {
        getDateByFunction(myCallBack,
            { testPaperContent(longExtra.toString()) })
    }

    /**
     * Takes the id already as a string and calls testPaperContent, the endpoint that papercontent
     * also uses.
     */
    fun getAreaPagerInfo(
        id: String,
        myCallBack: MyCallBack<HttpExciseTestPageBean>
    ) {
        getDateByFunction(myCallBack,
            { testPaperContent(id) })
    }

    fun getHomeWorkSmallDetail(
        id: String,
        myCallBack: MyCallBack<HomeWorkSmallBean>
    ) {
        getDateByFunction(myCallBack,
            { getHomeWorkSmallDetail(id) })
    }

    /**
     * Unlike getHomeWorkSmallDetail, this also sends the student's id, placed after the homework
     * id.
     */
    fun getHomeWorkJieXiSmallDetail(
        id: String,studentId: String,
        myCallBack: MyCallBack<HomeWorkSmallBean>
    ) {
        getDateByFunction(myCallBack,
            { getHomeWorkJieXiSmallDetail(id,studentId) })
    }

    fun saveTestPaper(
        commitTestPaperBean: CommitTestPaperBean,
        myCallBack: MyCallBack<SaveTestPaperBean>
    ) {
        // Sends the paper as a JSON request body
        getDateByFunction(myCallBack,
            { saveTestPaper(NetworkManager.instance().getRequestBody(commitTestPaperBean)) })
    }

    /**
     * Passes the three ids through in the order the request declares them; mixing them up here
     * would not fail to compile, since all are strings.
     */
    fun getTestAnalysis(
        classificationFourId: String,
        number: String,
        paperId: String,
        myCallBack: MyCallBack<HttpExciseTestPageBean>
    ) {
        getDateByFunction(myCallBack,
            { getTestAnalysis(classificationFourId, number, paperId) })
    }
}
