/*
 * Declares the callbacks a presenter uses to hand results to its screen: a user picture URL,
 * teacher info, school, city and grade lists, messages, and the jump to the main page.
 */
package com.example.open_teach.login.view

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.main.bean.TeacherInfoBean

interface CompleteView : BaseMvpView {
    /**
     * Receives the picture address as a string; how it is loaded is up to the implementing view.
     */
    fun showuserico(httpPicUrl: String)

    fun showuserInfo(baseUserInfoBean: TeacherInfoBean)

    //跳转到主页
    fun jumptomain()

    /**
     * 显示学校信息
     * [citylist]
     */
    fun showSchool(citylist: List<SchoolBean.Data>)
    /**
     * 显示城市列表
     * [citylist]
     */
    fun showcitylist(citylist: List<AreaListBean.Data>)

    /**
     * 年级列表
     */
    fun showgrade(citylist: List<GradeListBean.Data>)

    fun showmsg(msg: String)

}
