/*
 * Looks up a TextContentBean by title through ILoginRequest.queryTextContent by giving the
 * caller's callback and the request lambda to the inherited getDateByFunction.
 */
package com.example.open_teach.login.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.login.bean.TextContentBean

class TextContentModel : BaseMvpModel<ILoginRequest>(){

    fun queryTextContent(title:String, dataCall: MyCallBack<TextContentBean>) {

        getDateByFunction(dataCall) {
            it.queryTextContent(title)
        }

    }

}
