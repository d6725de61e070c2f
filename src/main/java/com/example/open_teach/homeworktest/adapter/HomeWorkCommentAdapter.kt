/*
 * Fills each comment list item with one Data entry, putting its scoreSlot text in the area_score
 * view and its comment text in the content view.
 */
package com.example.open_teach.homeworktest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.HomeWorkCommentBean

class HomeWorkCommentAdapter(val layoutres: Int) :
    BaseQuickAdapter<HomeWorkCommentBean.Data, BaseViewHolder>(layoutres, null) {

    override fun convert(holder: BaseViewHolder, item: HomeWorkCommentBean.Data) {
        holder.setText(R.id.area_score, item.scoreSlot)
        holder.setText(R.id.content, item.comment)
    }


}
