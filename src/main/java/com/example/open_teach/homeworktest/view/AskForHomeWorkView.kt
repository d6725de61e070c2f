/*
 * Declares two callbacks an implementer must provide: show a message string and finish the page.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView

interface AskForHomeWorkView:BaseMvpView {
    fun showMsg(msg: String)
    fun finishPage()
}
