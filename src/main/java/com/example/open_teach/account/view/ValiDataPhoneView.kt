/*
 * Callbacks used by ValiDataPhonePresent: jumptoNextPage after a verify that returns 200, and
 * startcount after a send that returns 200.
 */
package com.example.open_teach.account.view

import com.example.common.core.BaseMvpView

interface ValiDataPhoneView:BaseMvpView {
    fun jumptoNextPage()
    fun startcount()
}
