/*
 * Presenter for the settings screen, running the update check, profile loading, engine selection
 * and logout through one SettingModel. Each method starts one model call and passes the result to
 * mvpView through safe calls. After a successful set, the engine is read back with
 * getCurrentEngine, so the view shows the active engine as the server reports it.
 */
package com.example.open_teach.account.present

import com.blankj.utilcode.util.AppUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_teach.account.model.SettingModel
import com.example.open_teach.account.view.SettingView
import com.example.open_teach.login.bean.LogOutBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.bean.UpdateBean

class SettingPresent : BaseMvpPresenter<SettingView>() {
    private var settingmodel = SettingModel()
    fun checkForupdata() {
        settingmodel.getUpdateInfo(object : MyCallBack<UpdateBean>(){
            override fun fail(e: ApiException) {

            }

            override fun success(data: UpdateBean?) {
                data?.let {updatabean->
                    if(updatabean.code==200){
                        // Compares the installed version code from AppUtils with the server's. An
                        // installed code of 5 against a server code of 6 opens the update dialog;
                        // 6 against 6, or a higher local code, shows the up-to-date message.
                        if(AppUtils.getAppVersionCode() < updatabean.data.versionCode){
                            mvpView?.showUpdataDia(updatabean)

                        }else{
                            mvpView?.showerr("已经是最新版本了！")
                        }
                    }
                }
            }

        })
    }


    fun getuserinfo() {
        settingmodel.getuserinfo(object : MyCallBack<TeacherInfoBean>() {
            override fun fail(e: ApiException) {

            }

            override fun success(data: TeacherInfoBean?) {
                data?.let {
                    mvpView?.showuserInfo(data)
                }
            }

        })
    }

    fun setCurrentEngine(engine: Int){
        settingmodel.setCurrentEngine(engine,object : MyCallBack<CurrentEngineBean>() {
            override fun success(data: CurrentEngineBean?) {
                data?.let {
                    if(data.code==200){
                        getCurrentEngine()
                        mvpView?.showerr(data.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
    fun getCurrentEngine(){
        settingmodel.getCurrentEngine(object : MyCallBack<CurrentEngineBean>() {
            override fun success(data: CurrentEngineBean?) {
                    // Unlike the other handlers, this one passes the data on with no null or code
                    // check, so showCurrentEngine receives null when the response is null.
                    mvpView?.showCurrentEngine(data)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun logout() {
        settingmodel.logout(object : MyCallBack<LogOutBean>() {
            override fun fail(e: ApiException) {

            }

            override fun success(data: LogOutBean?) {
               // The view logs out on any success callback, whatever the response holds.
               mvpView?.logout()
            }

        })
    }

}
