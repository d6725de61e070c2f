/*
 * Binds textbook entries to list rows that show a cover, title, applicable grade, access label,
 * learner count and progress. Tapping a row opens NewBookUnitListActivity with the book's data.
 * Rows in some first-level categories show the learner count in a different place.
 */
package com.example.open_teach.regiontraining.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.regiontraining.manmachine.NewBookUnitListActivity

/**
 * The controller lambda runs on each tap, not when the row is bound, so the unitId extra is
 * whatever it returns at that moment. With the default lambda the extra is an empty string.
 */
class BookListAdapter(private val controller: () -> String = { "" }) :
    BaseQuickAdapter<BookListBean.Book, BaseViewHolder>(R.layout.item_book_list1) {

    override fun convert(helper: BaseViewHolder, item: BookListBean.Book) {
        helper.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
            val intent = Intent()
            intent.putExtra("unitId", controller.invoke())
            intent.putExtra("name", item.textbookName)
            // The id is converted to a string, so the receiving screen must read this extra as a
            // String.
            intent.putExtra("classificationTwoId", item.id.toString())
            intent.putExtra("isvip", item.isVip)
            intent.setClass(context, NewBookUnitListActivity::class.java)
            context.startActivity(intent)

        }

        Glide.with(context).load(item.titlePicUrl).into(helper.getView<ImageView>(R.id.book_img))
        helper.setText(R.id.title, item.textbookName)
        helper.setText(R.id.class_name, "适用于：" + item.apply)
        // Any non-zero type, such as 1 or 2, picks the VIP label; only 0 picks the free label.
        if (item.type != 0) {
            helper.setText(R.id.is_vip, "VIP专享")
        } else {
            helper.setText(R.id.is_vip, "免费")
        }

        helper.setText(R.id.study_num, item.learnNum.toString() + "人已学习")

        // The visibility is set before the text. For example, a learnRate of 45 leaves the view
        // visible with the 45% text, while 0 hides it even though its text is still set.
        if (item.learnRate == 0) {
            helper.setVisible(R.id.study_rate, false)
        } else {
            helper.setVisible(R.id.study_rate, true)
        }
        helper.setText(R.id.study_rate, "已学习" + item.learnRate + "%")

        // For these categories the learner count is shown in the class name line instead
        if (item.classificationOneId == 7 || item.classificationOneId == 8 || item.classificationOneId == 9) {
            helper.setVisible(R.id.study_num, false)
            helper.setText(R.id.class_name, item.learnNum.toString() + "人已学习")
        }

    }

}
