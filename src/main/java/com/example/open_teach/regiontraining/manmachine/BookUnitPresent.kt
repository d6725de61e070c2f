/*
 * Connects BookUnitModel results to the attached BookUnitView: each method starts a model request
 * and, in its MyCallBack, turns the response into a view call, while failures are only logged.
 * Because mvpView is read with `?.`, a result that arrives after the view is gone does nothing.
 */
package com.example.open_teach.regiontraining.manmachine

import android.util.Log
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.regiontraining.bean.BookFourBean
import com.example.open_teach.regiontraining.bean.BookThreeBean

class BookUnitPresent: BaseMvpPresenter<BookUnitView>(){
    private val bookUnitModel = BookUnitModel()

    fun getbooktlist(stringExtra: String?, page: Int) {
        bookUnitModel.getbookfourlist(stringExtra,page,object : MyCallBack<BookFourBean>(){
            override fun success(data: BookFourBean?) {
                data?.let {
                    // A null or empty list shows the no-papers message; otherwise only the first
                    // entry's testPaperId and id are passed on, so the view jumps straight to that
                    // paper.
                    if (it.data.list.isNullOrEmpty()) {
                        mvpView?.showmsg("该单元/课时下暂时没有试卷")
                    }else{
                        val datum = it.data.list[0]
                        val d = datum.testPaperId.toString()
                        val id = datum.id
                        mvpView?.getidanjump(d,id)
                    }
                }
            }

            // The view gets no notice of failure here or in the other callbacks.
            override fun fail(e: ApiException) {
                Log.d("sss",e.toString())
            }
        })
    }

    fun getbooktwolist(stringExtra: String?, page: Int) {
        bookUnitModel.getbooktwolist(stringExtra,page,object :MyCallBack<BookThreeBean>(){
            override fun success(data: BookThreeBean?) {
                data?.let {
                    mvpView?.showbookthreelist(it.data.list)
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss",e.toString())
            }
        })
    }


    fun getbooktwolist(
        stringExtra: String?,
        page: Int,
        isOpen: String,
        unitId: String
    ){
        bookUnitModel.getbooktwolist(stringExtra,page, isOpen,unitId,object :MyCallBack<BookThreeBean>(){
            override fun success(data: BookThreeBean?) {
                data?.let {
                    // The first unit's type sets itemType for the whole list: type 1 makes every
                    // unit itemType 0, any other value makes every unit 1, so a list starting with
                    // type 1 becomes all 0 even if later entries differ.
                    if (it.data.list[0].type ==1){
                        for (k in it.data.list) {
                            k.itemType =0
                        }
                    } else {
                        for (k in it.data.list) {
                            k.itemType =1
                        }
                    }
                    mvpView?.showbookthreelist(it.data.list)
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss",e.toString())
            }
        })
    }
}
