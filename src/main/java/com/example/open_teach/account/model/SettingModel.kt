/*
 * Gathers the settings-related requests (update info, teacher info, logout, and reading or
 * changing the engine) and routes each through getDateByFunction to a MyCallBack.
 */
package com.example.open_teach.account.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_teach.account.api.IAccountRequest
import com.example.open_teach.login.bean.LogOutBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.bean.UpdateBean

class SettingModel : BaseMvpModel<IAccountRequest>() {
    fun getUpdateInfo(myCallBack: MyCallBack<UpdateBean>) {
        // The zero-argument getUpdateInfo() cannot be this one-parameter method, so it resolves in
        // the lambda's scope; the same holds for logout, getCurrentEngine and setCurrentEngine
        // below.
        getDateByFunction(myCallBack) { getUpdateInfo() }
    }

    fun getuserinfo(myCallBack: MyCallBack<TeacherInfoBean>) {
        // Unlike the other calls in this class, this one goes explicitly through iRequest.
        getDateByFunction(myCallBack) { iRequest.getuserInfo() }
    }

    //退出登录
    fun logout(myCallBack: MyCallBack<LogOutBean>) {
        getDateByFunction(myCallBack) { logout() }
    }

    /**
     * 获取当前引擎
     */
    fun getCurrentEngine(myCallBack: MyCallBack<CurrentEngineBean>) {
        getDateByFunction(myCallBack) { getCurrentEngine() }
    }

    /**
     * 设置当前引擎
     */
    fun setCurrentEngine(engine: Int, myCallBack: MyCallBack<CurrentEngineBean>) {
        getDateByFunction(myCallBack) { setCurrentEngine(engine) }
    }
}
