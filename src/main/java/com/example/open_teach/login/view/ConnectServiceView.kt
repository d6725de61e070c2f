package com.example.open_teach.login.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.ServiceInfoBean

/**
 * View contract for the service contact screen; showInfo takes a nullable bean, so implementations
 * must handle a missing result.
 */
interface ConnectServiceView:BaseMvpView {
    fun showInfo(data: ServiceInfoBean?)
}
