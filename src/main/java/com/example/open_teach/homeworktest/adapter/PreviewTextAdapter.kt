/*
 * Shows each question's titleDescription with two actions. The see-all button opens
 * SelectSingleWordActivity for that question. The add-all button removes the row from this list
 * and posts ReMovePreViewItem on EventBus.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.SelectSingleWordActivity
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class PreviewTextAdapter(val layoutres: Int) : BaseQuickAdapter<QuestionListBean,BaseViewHolder>(layoutres) {

    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        holder.setText(R.id.content, item.titleDescription)
        holder.getView<TextView>(R.id.see_all).setOnClickListener {
            val intent = Intent()
            // httpid is parsed to an Int at click time, so a non-numeric id throws when the button
            // is tapped.
            intent.putExtra("testQuestionOneId", Integer.parseInt(item.httpid))
            intent.putExtra("title", "文本")
            intent.setClass(context, SelectSingleWordActivity::class.java)
            context.startActivity(intent)
        }

        holder.getView<TextView>(R.id.add_all).setOnClickListener {
            // The index is read before the removal so that notifyItemRemoved animates the row that
            // actually left.
            val index = data.indexOf(item)
            data.remove(item)
            notifyItemRemoved(index)
            EventBus.getDefault().post(Event.ReMovePreViewItem())
        }
    }
}
