/*
 * Wraps IMainRequest calls for book unit lists and big questions: each method hands a request
 * lambda and the caller's MyCallBack to getDateByFunction from BaseMvpModel, which delivers the
 * typed result.
 */
package com.example.open_teach.regiontraining.manmachine

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.regiontraining.bean.BookFourBean
import com.example.open_teach.regiontraining.bean.BookThreeBean

class BookUnitModel : BaseMvpModel<IMainRequest>() {

    /**
     * The page number goes as a string with a fixed page size of "10"; stringExtra must be
     * non-null, since `!!` throws otherwise.
     */
    fun getbookfourlist(stringExtra: String?, page: Int, myCallBack: MyCallBack<BookFourBean>) {
        getDateByFunction(myCallBack) {
            it.getfourpagelist(page.toString(), stringExtra!!, "10")
        }
    }

    fun getbooktwolist(stringExtra: String?, page: Int, myCallBack: MyCallBack<BookThreeBean>) {
        getDateByFunction(myCallBack) {
            it.getthreepagelist(page.toString(), stringExtra!!, "10")
        }
    }

    /**
     * Overload that also sends isOpen with the same paging.
     */
    fun getbooktwolist(
        stringExtra: String?,
        page: Int,
        isOpen: String,
        unitId: String,
        myCallBack: MyCallBack<BookThreeBean>
    ) {
        getDateByFunction(myCallBack) {
            it.getthreepagelist(page.toString(), stringExtra!!, "10", isOpen, isOpen)
        }
    }

    /**
     * testPaperId must be non-null for the same reason.
     */
    fun getBigQuestion(testPaperId: String?, myCallBack: MyCallBack<BigQuestionBean>) {
        getDateByFunction(myCallBack) {
            it.getBigQuestion(testPaperId!!)
        }
    }
}
