/*
 * Lists classes with their submitted count against the total. The count is highlighted when at
 * least one submission exists. A tap opens the class's submission detail screen together with the
 * whole class list.
 */
package com.example.open_teach.regiontraining.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.ClassesItemInfo
import com.example.open_teach.regiontraining.activity.notice.RegionClassSubmitDetailActivity

import java.util.ArrayList

class RegionReviewAdapter : BaseQuickAdapter<ClassesItemInfo, RegionReviewAdapter.ItemViewHolder>(R.layout.item_view_training_submitted_status) {


    override fun convert(helper: ItemViewHolder, item: ClassesItemInfo) {

        var view = helper.itemView
        val  content=  view.findViewById<TextView>(R.id.tv_class_name) ;
        content.text = item?.className.orEmpty()


        val   content2=  view.findViewById<TextView>(R.id.tv_total_number);
        content2.text = "/" + item?.allNum  + "已提交"


        val   content3=  view.findViewById<TextView>(R.id.tv_submit_number);
        content3.text = item?.finished.toString()



        val   content4=  view.findViewById<TextView>(R.id.tv_submit_number)
        // A null finished count is treated as 0, so it gets the second color. For example,
        // finished = 3 selects the first color.
        content4.setTextColor(if ((item?.finished ?: 0) > 0) {
            ContextCompat.getColor(view.context, R.color.color_44A6FF)
        } else {
            ContextCompat.getColor(view.context, R.color.color_999999)
        })

        view.setOnClickListener {
            // The adapter list is copied into a new ArrayList, and a null list becomes empty.
            // Later changes to the adapter do not change the list already handed over.
            RegionClassSubmitDetailActivity.open(view.context, item, ArrayList(data ?: arrayListOf()))
        }
    }



    /**
     * The holder adds nothing to BaseViewHolder and only serves as the adapter's holder type.
     */
    inner class ItemViewHolder(view: View) : BaseViewHolder(view) {

    }

}
