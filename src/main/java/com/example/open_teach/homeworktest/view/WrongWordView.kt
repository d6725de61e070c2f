/*
 * Declares callbacks that receive word types, a single selection list, and question groups keyed
 * by string together with their page bean.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.bean.WordTypeBean

interface WrongWordView :BaseMvpView{
    fun showTypeList(data: MutableList<WordTypeBean.Data>)
    /**
     * Despite the parameter name map, this takes a list of TeachTestTypeBean, unlike
     * HomeWorkKeyWordView's method of the same name, which takes a map.
     */
    fun showSmallListSingle(map: MutableList<TeachTestTypeBean>)
    fun showSmallList(list: MutableMap<String, MutableList<TestQuestionThreeVO>>, data: HttpExciseTestPageBean)
}
