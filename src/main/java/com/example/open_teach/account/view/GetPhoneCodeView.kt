/*
 * View contract for moving to the next page and starting a countdown.
 */
package com.example.open_teach.account.view

import com.example.common.core.BaseMvpView

interface GetPhoneCodeView:BaseMvpView {
    fun jumptoNextPage()
    fun startcount()
}
