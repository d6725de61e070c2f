/*
 * Acts as the presenter for the exercise screen. It asks ExerciseModel for city, grade and
 * teaching-edition options and for book lists, then passes each non-null result to the attached
 * view. Each request is asynchronous through MyCallBack, and results are dropped when no view is
 * attached. Popup data carries a type code: 0 for grades, 1 for editions and 2 by default for the
 * locally built year list.
 */
package com.example.open_teach.regiontraining.fragment

import android.util.Log
import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.GradeBean
import com.example.open_teach.bean.TeachBean
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.main.bean.Dautm
import com.example.open_teach.regiontraining.model.ExerciseModel

class ExercisePresent:BaseMvpPresenter<ExerciseView>() {

    /**
     * Each presenter creates and keeps its own model, which every request below goes through.
     */
    private val exerciseModel:ExerciseModel = ExerciseModel()

    fun loadmore() {
    }

    fun refresh() {
    }

    fun getcitylist()
    {
        exerciseModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                data?.let {
                    // The city list goes to the view as it arrives, with no code check like the
                    // one getlistdata does.
                    mvpView?.showcitylist(it.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getgradelist()
    {
        exerciseModel.getgradelist(object : MyCallBack<GradeBean>() {
            override fun success(data: GradeBean?) {
                data?.let {
                    // Type 0 tells the view that this popup data is the grade list.
                    mvpView?.showgradepop(0,it)
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss",e.toString())
            }
        })
    }
    fun getteachlist()
    {
        exerciseModel.getteachlist(object : MyCallBack<TeachBean>() {
            override fun success(data: TeachBean?) {
                data?.let {
                    // Type 1 marks the teaching-edition list, so the view can tell it apart from
                    // grades.
                    mvpView?.showteachpop(1,it)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * The vararg holds the city first and the district second. For example, ("A","不限") yields city
     * "A" and no district, and no arguments yields empty strings for both.
     */
    fun getlistdata(teachingEditionId:String,gradeId:String,typeId:String,filtrateId:String,pageIndex:String,pageSize:String,contestType:String,semesterId:String,vararg cityId:String)
    {
        var mycity=""
        var mydistinct=""
        if (cityId.size!=0)
        {
            mycity=cityId[0]
            if (cityId.size>1)
            {
                val data = cityId[1]
                if (data.isNotEmpty())
                {
                    // "不限" means no district filter
                    if (cityId[1] != "不限")
                    {
                        mydistinct = cityId[1]
                    }

                }

            }
        }

        // The city and district go between pageSize and contestType in the model's parameter
        // order.
        exerciseModel.getNewListData(teachingEditionId,gradeId,typeId,filtrateId,pageIndex,pageSize,mycity,mydistinct,contestType,semesterId,object : MyCallBack<BookListBean>() {
            override fun success(data: BookListBean?) {
                data?.let {
                    // A success callback can still carry a non-200 code, which goes to showerr
                    // instead of the list.
                    if (it.code==200)
                    {
                        mvpView?.showbooklist(it.data.list)
                    }
                    else{
                        mvpView?.showerr(it.msg)
                    }
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss",e.toString())

            }
        })
    }


    fun getTimeList(tag: Int = 2) {
        val res = mutableListOf<Dautm>()

        // The range is inclusive, giving 52 entries from 1999 to 2050, each Dautm with only its
        // name set.
        for (x in 1999 .. 2050) {
            res.add(Dautm(name = x.toString()))

        }
        mvpView?.showTimetype(tag, res)

    }}
