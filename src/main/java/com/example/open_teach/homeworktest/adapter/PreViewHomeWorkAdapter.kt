/*
 * Lists a homework's preview items and lets the user drop one. Tapping the remove button deletes
 * the item from the adapter's data, posts an AssignRemoveItem event carrying the item's numeric
 * type and then a ReMovePreViewItem event, and finally animates the removal.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class PreViewHomeWorkAdapter(val layoutres: Int) : BaseQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        //移除
        holder.getView<TextView>(R.id.add_all).setOnClickListener {
            // The index is read before removal so that notifyItemRemoved receives the item's
            // former position.
            val indexOf = data.indexOf(item)
            data.remove(item)
            // topic type defaults to 1 when it is not a number
            var type = 1;
            try {
                type = item.topicType.toInt()
            } catch (e: Exception) {

            }
            EventBus.getDefault().post(Event.AssignRemoveItem(type, item, 1))
            EventBus.getDefault().post(Event.ReMovePreViewItem())
            notifyItemRemoved(indexOf)
        }
        // All three types show the description and translation. Only type "3" hides the remove
        // button. Any other type leaves the text views unchanged.
        when (item.topicType) {
            "1" -> {
                holder.setText(R.id.content, item.questionDescribe)
                holder.setText(R.id.explain, item.translate)
            }
            "2" -> {
                holder.setText(R.id.content, item.questionDescribe)
                holder.setText(R.id.explain, item.translate)
            }
            "3" -> {
                holder.setText(R.id.content, item.questionDescribe)
                holder.setText(R.id.explain, item.translate)
                holder.setGone(R.id.add_all, true)
            }
        }
    }
}
