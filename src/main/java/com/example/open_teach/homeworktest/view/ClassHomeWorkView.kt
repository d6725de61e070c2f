/*
 * Declares callbacks for a class homework screen: one receives a HomeWorkInfoBean, one a
 * HomeWorkDetailBean, and showresult carries no data at all.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean

interface ClassHomeWorkView :BaseMvpView{
    fun showDate(data: HomeWorkInfoBean)
    fun showDetail(data: HomeWorkDetailBean)
    fun showresult();
}
