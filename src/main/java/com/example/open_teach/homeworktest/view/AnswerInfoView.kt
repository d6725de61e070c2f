/*
 * Declares a single callback that receives a list of AnsInfoBean.Data entries for display.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.AnsInfoBean

interface AnswerInfoView :BaseMvpView{
    fun showList(data:List<AnsInfoBean.Data>)
}
