/*
 * Starts the view's countdown directly, without sending any request for a code.
 */
package com.example.open_teach.login.present

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.view.ForgetPwdVerfyView

class ForgetPwdVerfyPresent : BaseMvpPresenter<ForgetPwdVerfyView>() {

    fun getcode(){
        mvpView?.startcount()
    }

}
