/*
 * Declares callbacks to close the page and to receive a list of HomeWorkCommentBean.Data entries.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.HomeWorkCommentBean

interface HomeWorkCommentView : BaseMvpView{
    fun finishpage()
    fun showModelComment(data: List<HomeWorkCommentBean.Data>)
}
