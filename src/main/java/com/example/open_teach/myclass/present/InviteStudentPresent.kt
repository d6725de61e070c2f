/*
 * Requests the invite QR code for a class id. When the response is non-null with code 200, its
 * data goes to InviteStudentView.showQrcode. Other codes and failures change nothing.
 */
package com.example.open_teach.myclass.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.myclass.bean.InviteQrCodeBean
import com.example.open_teach.myclass.model.InviteStudentModel
import com.example.open_teach.myclass.view.InviteStudentView

class InviteStudentPresent : BaseMvpPresenter<InviteStudentView>(){
    private val inviteStudentModel = InviteStudentModel()

    fun getStudentQrCode(classId: Long) {
        inviteStudentModel.getInviteQrCode(classId,object : MyCallBack<InviteQrCodeBean>(){
            override fun success(data: InviteQrCodeBean?) {
                if (data != null){
                    if (data.code == 200){
                        // The payload may be null, and showQrcode receives it without a check.
                        mvpView?.showQrcode(data.data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
