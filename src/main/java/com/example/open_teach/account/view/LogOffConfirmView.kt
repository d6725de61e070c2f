/*
 * View contract whose single callback closes the current page.
 */
package com.example.open_teach.account.view

import com.example.common.core.BaseMvpView

interface LogOffConfirmView : BaseMvpView {
    fun finishPage()
}
