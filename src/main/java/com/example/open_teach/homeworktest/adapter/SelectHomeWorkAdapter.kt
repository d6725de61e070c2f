/*
 * Lists candidate questions for a homework, each with a join/remove toggle. A tap runs the
 * caller's callback, flips the item's selection flags, redraws the row and posts RefreshSelectNum
 * over EventBus. A removal also posts RemoveWorldOrSentence carrying the title from initTitle.
 * initFlag decides whether type "3" rows show the toggle, so call both init methods before data is
 * bound.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

class SelectHomeWorkAdapter(
    val layoutres: Int,
    private val onRemoveItemClick: (TestQuestionThreeVO) -> Unit = {},
    private val onJoinItemClick: (TestQuestionThreeVO) -> Unit = {}
) : BaseQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(layoutres) {
    // Sent with removal events; it stays empty unless initTitle is called.
    private var title: String = ""
    // Read only for topicType "3", where the toggle is shown only when the flag is 1.
    private var flag = 0

    fun initTitle(title: String) {
        this.title = title
    }

    fun initFlag(flag: Int) {
        this.flag = flag
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        // The button shows "移除" (remove) on a light style when the question is already chosen, and
        // "加入" (join) on a solid blue style when it is not.
        if (item.isSelected) {
            holder.setTextColor(R.id.add_all, 0xff76c4ff.toInt())
            holder.setText(R.id.add_all, "移除")
            holder.setBackgroundResource(R.id.add_all, R.drawable.corne_tran_blue_18)
        } else {
            holder.setTextColor(R.id.add_all, 0xffffffff.toInt())
            holder.setText(R.id.add_all, "加入")
            holder.setBackgroundResource(R.id.add_all, R.drawable.corner_blue_18)
        }
        holder.getView<TextView>(R.id.add_all).setOnClickListener {
            /**
             * 点击时已选中则调用onRemoveItemClick移除，未选中则调用onJoinItemClick加入
             */
            if (item.isSelected) {
                // The callbacks run before the flags flip, so they see the item as it was at the
                // moment of the tap.
                onRemoveItemClick(item)
                EventBus.getDefault().post(Event.RemoveWorldOrSentence(title, item.httpid.toString()))
            } else {
                onJoinItemClick(item)
            }
            // isSelectQuest and isSelected are flipped together; they stay equal only if they were
            // equal before the tap.
            item.isSelectQuest = !item.isSelectQuest

            item.isSelected = !item.isSelected
            notifyItemChanged(data.indexOf(item))

            EventBus.getDefault().post(Event.RefreshSelectNum())

        }
        // Types "1" to "3" all bind the score, description and translation; for example, a
        // fraction of 5 shows "5分". Any other type leaves the recycled row's old text in place.
        when (item.topicType) {
            "1" -> {
                holder.setText(R.id.title, "${item.fraction}分")
                holder.setText(R.id.content, item.questionDescribe)
                holder.setText(R.id.explain, item.translate)
            }
            "2" -> {
                holder.setText(R.id.title, "${item.fraction}分")
                holder.setText(R.id.content, item.questionDescribe)
                holder.setText(R.id.explain, item.translate)
            }
            "3" -> {
                holder.setText(R.id.title, "${item.fraction}分")
                holder.setText(R.id.content, item.questionDescribe)
                holder.setText(R.id.explain, item.translate)
                // With flag 0, for example, type "3" rows hide the toggle entirely, so they cannot
                // be joined from this list.
                holder.setGone(R.id.add_all, flag != 1)
            }
        }

        // isUsed 1 makes the used marker invisible while it keeps its space; any other value shows
        // it.
        if (item.isUsed == 1) {
            holder.setVisible(R.id.isused, false)
        } else {
            holder.setVisible(R.id.isused, true)
        }
    }
}
