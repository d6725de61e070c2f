/*
 * Queries text content by title through TextContentModel and shows the first entry's text on a 200
 * response.
 */
package com.example.open_teach.login.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.TextContentBean
import com.example.open_teach.login.model.TextContentModel
import com.example.open_teach.login.view.TextContentView

class TextContentPresent : BaseMvpPresenter<TextContentView>() {
    private val completeModel = TextContentModel()

    fun getTextContent(title: String) {
        completeModel.queryTextContent(title, object : MyCallBack<TextContentBean>() {
            override fun success(data: TextContentBean?) {
                data?.let {
                    if (it.code == 200) {
                        // Only the first list entry's contentText is shown. An empty list would
                        // make [0] throw, so the query must return at least one entry.
                        mvpView?.showText(it.data.list[0].contentText)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
