/*
 * View contract that receives a nullable city list and a non-null school list.
 */
package com.example.open_teach.account.view

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.SchoolBean

interface BecomeDaiLiView:BaseMvpView {
    fun showcitylist(datums: List<AreaListBean.Data>?)
    fun showSchool(datums: List<SchoolBean.Data>)
}
