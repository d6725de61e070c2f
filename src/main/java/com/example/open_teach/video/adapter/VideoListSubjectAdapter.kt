/*
 * Shows subjects as single-choice tabs where the view type doubles as the selection state.
 * SELECT_TAB rows use the selected layout and SELECT_TAB_NOT rows the normal one. A tap rewrites
 * every item's type and redraws the list.
 */
package com.example.open_teach.video.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.video.bean.SubjectBean

import org.greenrobot.eventbus.EventBus

class VideoListSubjectAdapter : BaseMultiItemQuickAdapter<SubjectBean, BaseViewHolder>() {
    init {
        addItemType(SubjectBean.SELECT_TAB, R.layout.item_video_list_subject_sel)
        addItemType(SubjectBean.SELECT_TAB_NOT, R.layout.item_video_list_subject_nor)
    }

    override fun convert(holder: BaseViewHolder, item: SubjectBean) {
        holder.setText(R.id.name, item.name)
        val jumpLayout = holder.getView<RelativeLayout>(R.id.jump_layout)
        jumpLayout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Items are compared with equals. The tapped one becomes SELECT_TAB and posts
                // SelectSubJect with its id, and all others become SELECT_TAB_NOT.
                for (item1 in data) {
                    if (item1!=item){
                        item1?.itemType=SubjectBean.SELECT_TAB_NOT
                    }else{
                        EventBus.getDefault().post(Event.SelectSubJect(item.id))
                        item1.itemType=SubjectBean.SELECT_TAB
                    }
                }
                // A full refresh is needed because each changed item type picks a different layout
                // for its row.
                notifyDataSetChanged()
            }

        })
    }
}
