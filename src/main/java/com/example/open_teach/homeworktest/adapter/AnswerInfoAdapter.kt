/*
 * Binds each AnsInfoBean.Data row into a list item, showing its position as the question label
 * together with its rate and avg values.
 */
package com.example.open_teach.homeworktest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.AnsInfoBean

class AnswerInfoAdapter(val layoutres: Int) :
    BaseQuickAdapter<AnsInfoBean.Data, BaseViewHolder>(layoutres, null) {

    override fun convert(holder: BaseViewHolder, item: AnsInfoBean.Data) {
        // The number is indexOf plus one, so the first row shows 1; indexOf matches by equals and
        // scans the list on each bind.
        holder.setText(R.id.student_name, "第${data.indexOf(item) + 1}题")
        holder.setText(R.id.score, item.rate)
        holder.setText(R.id.state, item.avg)
    }


}
