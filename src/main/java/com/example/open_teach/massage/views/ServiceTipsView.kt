/*
 * View contract used by CustomerServicePresent; its tip methods accept null because the presenter
 * forwards response bodies without checking them.
 */
package com.example.open_teach.massage.views

import com.example.common.core.BaseMvpView
import com.example.open_teach.massage.beans.ServiceTipsBean

interface ServiceTipsView :BaseMvpView{
    fun addServiceTips(data: ServiceTipsBean?)
    fun showServiceTips(data: ServiceTipsBean?)
    fun addServiceTipsBack(data: ServiceTipsBean?)
}
