/*
 * Supplies the invite screen's student list for a class and its invite QR code lookup, each
 * through the inherited getDateByFunction with the caller's callback.
 */
package com.example.open_teach.myclass.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.myclass.api.IMyClassRequest
import com.example.open_teach.myclass.bean.InviteQrCodeBean
import com.example.open_teach.myclass.bean.StudentListBean

class InviteStudentModel : BaseMvpModel<IMyClassRequest>() {

    fun getStudentList(classId: Long, dataCall: MyCallBack<StudentListBean>) {
        getDateByFunction(dataCall) {
            // The id is turned into text here, while getInviteQrCode passes its Long id as it is.
            getStudentList(classId.toString())
        }
    }

    fun getInviteQrCode(
        classId: Long,
        dataCall: MyCallBack<InviteQrCodeBean>
    ) {
        getDateByFunction(dataCall) {
            getInviteQrCode(classId)
        }
    }



}
