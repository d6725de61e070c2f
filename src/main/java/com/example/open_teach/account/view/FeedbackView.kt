/*
 * View contract that lets the feedback screen display a message.
 */
package com.example.open_teach.account.view

import com.example.common.core.BaseMvpView

interface FeedbackView: BaseMvpView {
    fun showMsg(msg: String)
}
