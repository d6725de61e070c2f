/*
 * Renders a customer-service chat in which each entry's itemType chooses both the layout and the
 * binding path. Types 0 and 2 use the "other" bubble with an avatar. Type 0 nests a list of
 * question titles, and type 2 shows only the first entry's content. Type 1 uses the "mine" bubble
 * with the teacher icon stored in SPUtils. Every type fills its time label from
 * DateUtils.getDateStr2() rather than from a field of the item.
 */
package com.example.open_teach.massage.adapters

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.DateUtils
import com.example.open_teach.R
import com.example.open_teach.massage.beans.ServiceTipsBean

class CustomerServiceAdapter : BaseMultiItemQuickAdapter<ServiceTipsBean.Data, BaseViewHolder>(null) {

    /**
     * The registered types are 0, 1 and 2. Types 0 and 2 share one layout, so they differ only in
     * how convert fills it.
     */
    init {
        addItemType(0, R.layout.item_message_of_class_other)
        addItemType(1, R.layout.item_message_of_class_mine)
        addItemType(2, R.layout.item_message_of_class_other)
    }


    override fun convert(holder: BaseViewHolder, item: ServiceTipsBean.Data) {

        var itemType = item.itemType
        when (itemType) {
            2 -> {
                Glide.with(context).load(item.avatar)
                    .into(holder.getView<ImageView>(R.id.iv_head_portrait))
                holder.setText(
                    R.id.tv_time, DateUtils.getDateStr2()
                )
                // This row needs at least one entry in item.list, because index 0 is read
                // directly.
                holder.setText(R.id.title,item.list[0].msgContent)
            }
            0 -> {
                Glide.with(context).load(item.avatar)
                    .into(holder.getView<ImageView>(R.id.iv_head_portrait))
                holder.setText(
                    R.id.tv_time, DateUtils.getDateStr2()
                )
                // A new layout manager and a new ServicesQuestionAdapter are assigned on every
                // bind, so a recycled holder never keeps a previous item's questions. The entries
                // are copied into an ArrayList because the nested adapter takes a MutableList.
                var recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
                recyclerView.layoutManager = LinearLayoutManager(context)
                var data = arrayListOf<ServiceTipsBean.ContentBean>()
                data.addAll(item.list)
                recyclerView.adapter = ServicesQuestionAdapter(data)
            }
            1 -> {
                holder.setText(
                    R.id.tv_time, DateUtils.getDateStr2()
                )
                holder.setText(
                    R.id.content_text, item.content
                )
                // The icon is loaded only when the stored TEACHER_ICON value is non-empty.
                // Otherwise nothing is loaded into circle_btn.
                var iconUrl: String? = SPUtils.getInstance().getString("TEACHER_ICON", "")
                if (!iconUrl.isNullOrEmpty()) {
                    Glide.with(context).load(
                        SPUtils.getInstance().getString(
                            "TEACHER_ICON", ""
                        )
                    )
                        .into(holder.getView<ImageView>(R.id.circle_btn))
                }
            }
        }
    }
}
