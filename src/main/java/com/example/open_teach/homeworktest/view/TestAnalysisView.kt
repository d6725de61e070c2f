/*
 * Declares callbacks that receive one page of HttpExciseTestPageBean.Data and a list of SelectBean
 * time options.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.SelectBean
import com.example.common.core.BaseMvpView

interface TestAnalysisView : BaseMvpView{
    fun showpage(datums: HttpExciseTestPageBean.Data)
    fun showTimePop(datalist: List<SelectBean>)
}
