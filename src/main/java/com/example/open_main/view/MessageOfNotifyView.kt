/*
 * Contract for a notification-list screen: showList receives message beans, plus a refresh hook.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.SingleMessageListBean

interface MessageOfNotifyView : BaseMvpView {

    fun showList(list: List<SingleMessageListBean.MessageBean>)

    fun refresh()
}
