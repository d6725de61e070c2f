/*
 * Shows a fixed list of help questions in a vertical RecyclerView. Construction inflates
 * view_services, attaches a ServicesQuestionAdapter that starts with an empty list, and then fills
 * the adapter from initData.
 */
package com.example.open_teach.massage.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.open_teach.R
import com.example.open_teach.massage.adapters.ServicesQuestionAdapter
import com.example.open_teach.massage.beans.ServiceTipsBean

class ServicesQuestionView(context: Context) : LinearLayout(context) {
   lateinit var adapter:ServicesQuestionAdapter
    /**
     * The questions; initData hands them to the adapter as titles.
     */
    val data:MutableList<String> = ArrayList()
    init {
        LayoutInflater.from(context).inflate(R.layout.view_services,this)
        adapter = ServicesQuestionAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        // initData must run after adapter is assigned, because reading the lateinit field any
        // earlier throws.
        initData()
    }

     fun initData() {
        data.add("怎么发布作业？")
        data.add("怎么添加学生？")
        data.add("怎么上传视频?")
        data.add("怎么添加考试?")
        data.add("怎么查看班级学情?")
        data.add("怎么邀请学生加入班级?")
        data.add("怎么更换手机号?")
        // Each question becomes a ContentBean with empty first and third fields; data is never
        // cleared, so calling initData a second time gives the adapter fourteen entries.
        adapter.setList(data.map { ServiceTipsBean.ContentBean("", it, "") })
    }
}
