package com.example.open_teach.login.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.ServiceInfoBean

/**
 * View contract for the service contact screen.
 */
interface ConnectServiceView:BaseMvpView {
    fun showInfo(data: ServiceInfoBean)
}
