/*
 * Fetches update information through IMainRequest.getUpdateInfo by passing the callback and a
 * request lambda to getDateByFunction; the method takes no other input.
 */
package com.example.open_teach.main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.UpdateBean

/**
 * 主页数据请求类
 */
class MainModel : BaseMvpModel<IMainRequest>() {

    /**
     * 获取更新信息
     */
    fun getUpdateInfo(myCallBack: MyCallBack<UpdateBean>) {
        getDateByFunction(myCallBack) { iMainRequest ->
            iMainRequest.getUpdateInfo()
        }
    }



}
