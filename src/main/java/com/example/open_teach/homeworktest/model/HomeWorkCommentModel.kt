/*
 * Loads the list of comment options and posts a homework evaluation, serializing the whole
 * SendHomeWorkBean as the JSON body.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.HomeWorkCommentBean
import com.example.open_teach.homeworktest.bean.SendHomeWorkBean
import com.example.open_teach.main.api.IMainRequest
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 布置作业评价
 */
class HomeWorkCommentModel : BaseMvpModel<IMainRequest>() {

    /**
     * 查询评分列表
     */
    fun queryComments(myCallBack: MyCallBack<HomeWorkCommentBean>) {
        // Takes no parameters, so the same comment list is requested every time.
        getDateByFunction(myCallBack) { it.queryComments() }
    }

    /**
     * 作业评价
     */
    fun sendHomeWorkComment(
        commitTestPaperBean: SendHomeWorkBean,
        myCallBack: MyCallBack<ResultBean>
    ) {
        getDateByFunction(myCallBack) {
            NetworkManager.instance()
            // Gson serializes every field of the bean, so renaming a field changes the JSON keys
            // the server receives.
            val strEntity = Gson().toJson(commitTestPaperBean)
            // The JSON string is wrapped in a RequestBody whose media type declares JSON with
            // UTF-8 charset.
            it.sendHomeWorkComment(
                RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), strEntity)
            )
        }
    }


}
