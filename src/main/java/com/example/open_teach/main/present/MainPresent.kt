/*
 * Runs app-wide tasks for the main screen: registering a stored push client id with the server and
 * checking for a newer app build. uploadPid reads the id from SPUtils storage and sends it through
 * PushModel. checkForupdata goes through MainModel and notifies MainView only when the server
 * reports a higher version code.
 */
package com.example.open_teach.main.present

import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.main.bean.UpdateBean
import com.example.open_teach.main.model.MainModel
import com.example.open_teach.main.view.MainView
import com.example.open_teach.service.model.PushModel

class MainPresent : BaseMvpPresenter<MainView>() {
    private var bookUnitModel: MainModel = MainModel()

    /**
     * 提交用户ID
     */
    fun uploadPid() {
        val model = PushModel()
        // An id that was never stored comes back as the "" default, which the isNotEmpty check
        // filters out, so no request is sent.
        val pid = SPUtils.getInstance().getString("GET_TUI_ID","")
        if (null!=pid){
            if (pid.isNotEmpty())
                model.sendCidByStudent(pid, object : MyCallBack<ResultBean>() {
                    override fun success(data: ResultBean?) {
                        Log.d("GTIntentService", "success: ${data!!.msg}")

                    }

                    override fun fail(e: ApiException) {
                    }

                })
        }

    }

    fun checkForupdata() {
        bookUnitModel.getUpdateInfo(object : MyCallBack<UpdateBean>() {
            override fun success(data: UpdateBean?) {
                if (null != data) {
                    if (data.code == 200) {
                        // Compares the installed version code with the server's. For example,
                        // installed 12 against server 13 shows the dialog, while 13 against 13
                        // does not.
                        if (AppUtils.getAppVersionCode() < data.data.versionCode) {
                            mvpView?.showUpdataDia(data)
                        }
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
