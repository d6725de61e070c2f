/*
 * Wraps four requests for unit tests and wrong questions in one model. Each method hands its
 * callback and a lambda to getDateByFunction, inherited from BaseMvpModel. The lambda calls the
 * same-named IHomeWorkTestRequest method with the caller's strings unchanged, so the caller builds
 * every value.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.api.IHomeWorkTestRequest
import com.example.open_teach.homeworktest.bean.BigUnitQuestionBean
import com.example.open_teach.homeworktest.bean.WrongQuestionBean
import com.example.open_teach.login.bean.GradeListBean

import retrofit2.http.Query

/**
 * 功能：习题检测
 */
class SelectUnitTestModel : BaseMvpModel<IHomeWorkTestRequest>() {

    /**
     * assignClassesId:	    班级作业ID
     * errorRate:	        类型:1单元测试,2.错题
     **/
    fun getWrongHomeWorkQuest(assignClassesId: String, errorRate: String, myCallBack: MyCallBack<WrongQuestionBean>) {
        // The inner call has two arguments, so it resolves to the request method, not to this
        // three-argument wrapper.
        getDateByFunction(myCallBack) { getWrongHomeWorkQuest(assignClassesId, errorRate) }
    }

    /**
     * id	    String	是	年级ID
     * type	    String	是	类型：1=各年级单元测试大类列表 2=单元检测，3=能力提升
     */
    fun getUnitTestBigList(
        @Query("id") id: String,
        @Query("type") type: String,
        myCallBack: MyCallBack<BigUnitQuestionBean>
    ) {
        // The type value selects the list kind and is passed through unchecked.
        getDateByFunction(myCallBack) { getUnitTestBigList(id, type) }
    }

    /**
     * id	    String	是	年级id
     * topType	String	是	专题分类
     */
    fun getUnitBigList(id: String, topType: String, myCallBack: MyCallBack<BigUnitQuestionBean>) {
        // topType is sent unchanged, like id.
        getDateByFunction(myCallBack) { getUnitBigList(id, topType) }
    }

    /**
     * id	        String	是	对应的大类ID
     * type	    String	是	1=单元测试，2=能力提升
     * */
    fun getUnitTestEnumTypeList(
        @Query("id") id: String,
        @Query("type") type: String,
        myCallBack: MyCallBack<GradeListBean>
    ) {
        // The id here is a big-category id, not a grade id.
        getDateByFunction(myCallBack) { getUnitTestEnumTypeList(id, type) }
    }
}
