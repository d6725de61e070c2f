/*
 * Declares report callbacks: HomeWorkInfoBean comes through both showDate and showNotComplateList,
 * HomeWorkDetailBean through showDetail, and there is a hook to finish the page.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean

interface TestReportView :BaseMvpView {
    fun showDate(data: HomeWorkInfoBean)
    fun showNotComplateList(data: HomeWorkInfoBean)
    fun showDetail(data: HomeWorkDetailBean)
    fun finishPage()
}
