/*
 * Fills one row of the class learning list with a student's number, name, finish rate shown as a
 * percentage, and average score.
 */
package com.example.open_teach.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.ktx.noMoreThanTwoDigits
import com.example.open_teach.R
import com.example.open_teach.main.bean.ClassLearnBean

class StudentLearningAdapter(val layoutres : Int)
    : BaseQuickAdapter<ClassLearnBean.LearnBean, BaseViewHolder>(layoutres){
    override fun convert(holder: BaseViewHolder, item: ClassLearnBean.LearnBean) {
        holder!!.setText(R.id.student_id , item!!.studentNo.toString())
        holder!!.setText(R.id.student_name , item!!.studentName)
        // finishRate is multiplied by 100 before formatting, so 0.5 becomes 50.0; that value goes
        // through noMoreThanTwoDigits and then gets "%" appended.
        holder!!.setText(R.id.pass_rate , (item!!.finishRate * 100).noMoreThanTwoDigits() + "%")
        holder!!.setText(R.id.avg_score , item!!.avgScore.toString())
    }

}
