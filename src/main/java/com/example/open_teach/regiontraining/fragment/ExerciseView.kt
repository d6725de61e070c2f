/*
 * Lists the callbacks the exercise presenter uses to hand fetched data to the UI. On the popup
 * methods, the integer type tells which filter the data fills: the presenter sends 0 for grades, 1
 * for teaching editions and 2 for years.
 */
package com.example.open_teach.regiontraining.fragment

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.GetReadBean
import com.example.open_teach.bean.GradeBean
import com.example.open_teach.bean.TeachBean
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.main.bean.Dautm

interface ExerciseView:BaseMvpView {
    fun showlist(datums: MutableList<Dautm>)
    fun showbooklist(datums: MutableList<BookListBean.Book>)
    fun showcitylist(datums: MutableList<AreaListBean.Data>)
    fun showgradepop(type:Int,datums: GradeBean)
    fun showteachpop(type:Int,datums: TeachBean)
    fun showsorttype(type: Int, data: TeachBean)
    fun showTimetype(type: Int, timeList: List<Dautm>)
    fun showReadInfo(data: List<GetReadBean.Data>)
}
