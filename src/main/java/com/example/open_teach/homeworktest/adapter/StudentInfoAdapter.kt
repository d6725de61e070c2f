/*
 * Binds each student into layoutres showing only studentName; no other StudentBean field is shown
 * and no click handling is attached.
 */
package com.example.open_teach.homeworktest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean

class StudentInfoAdapter(val layoutres: Int) : BaseQuickAdapter<HomeWorkInfoBean.StudentBean,BaseViewHolder>(layoutres){
    override fun convert(holder: BaseViewHolder, item: HomeWorkInfoBean.StudentBean) {
        holder.setText(R.id.student_name,item.studentName)
    }
}
