/*
 * Contract with one callback that delivers a text string for display.
 */
package com.example.open_teach.login.view

import com.example.common.core.BaseMvpView

interface TextContentView:BaseMvpView {
    fun showText(contentText:String)
}
