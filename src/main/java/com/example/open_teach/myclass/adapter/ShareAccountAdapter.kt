/*
 * Displays one account per row with its name, student id and password as plain text. Rows have no
 * click handling.
 */
package com.example.open_teach.myclass.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.MultiAddStudentBean

/**
 *名称    分享账号适配器
 *
 */
class ShareAccountAdapter(val layoutres:Int):
    BaseQuickAdapter<MultiAddStudentBean.Student,BaseViewHolder>(layoutres,null) {
    override fun convert(holder: BaseViewHolder, item: MultiAddStudentBean.Student) {
        holder.setText(R.id.user_name,item.name)
        holder.setText(R.id.user_id,item.studentId)
        holder.setText(R.id.user_pwd,item.password)
    }
}
