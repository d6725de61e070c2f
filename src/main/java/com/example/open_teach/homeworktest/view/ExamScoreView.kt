/*
 * Declares a single no-argument callback, showresult, on top of BaseMvpView.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView

interface ExamScoreView :BaseMvpView{
    fun showresult()
}
