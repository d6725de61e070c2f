/*
 * Shows the names typed in for a batch add, one row each. Both taps report the row's position to
 * multiAddStudentView: the row opens a single-entry popup, and the delete control asks for
 * removal. multiAddStudentView is lateinit and must be assigned before any row is tapped.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.myclass.view.MultiAddStudentView

/**
 *名称    批量加入学生列表适配器
 *
 */
class MultiAddStudentAdapter (layoutRes: Int)
    : BaseQuickAdapter<String, BaseViewHolder>(layoutRes, null) {
    lateinit var multiAddStudentView: MultiAddStudentView
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.student_name,item)
        holder.getView<RelativeLayout>(R.id.item_student_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // indexOf matches strings by value, so with duplicate names the index of the first
                // copy is reported, even when a later row was tapped.
                multiAddStudentView.showSinglePop(data.indexOf(item))

            }
        })
        holder.getView<View>(R.id.item_multi_delete).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The view does the removal itself; this adapter changes neither data nor the
                // display here.
                multiAddStudentView.deleteStudentName(data.indexOf(item))
            }


        })
    }
}
