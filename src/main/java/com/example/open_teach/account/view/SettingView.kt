/*
 * View contract for a settings screen: show the current engine (possibly null), log out, display
 * teacher info, and show an update dialog.
 */
package com.example.open_teach.account.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.bean.UpdateBean

interface SettingView : BaseMvpView {
    fun showCurrentEngine(data : CurrentEngineBean?)
    fun logout()
    fun showuserInfo(teacherInfoBean: TeacherInfoBean)
    fun showUpdataDia(data: UpdateBean)
}
