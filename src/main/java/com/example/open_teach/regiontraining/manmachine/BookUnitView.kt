/*
 * Declares the callbacks a book unit screen offers its presenter: a message, a unit list, a jump
 * to a test paper with an id, a big-question result, and a share dialog whose amount defaults to
 * empty.
 */
package com.example.open_teach.regiontraining.manmachine

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.regiontraining.bean.BookThreeBean
import com.example.open_teach.video.bean.OrderBean

interface BookUnitView:BaseMvpView {
    fun showmsg(s: String)
    fun showbookthreelist(datums: MutableList<BookThreeBean.Unit>)
    fun getidanjump(testPaperId: String, fourId: Int)
    fun jumtoLast(data: BigQuestionBean)
    fun showShareDia(data: OrderBean.Data, price: MutableList<BookThreeBean.Unit>, amount: String? ="")
}
