/*
 * Binds each `CourseBuyItemWrapper` row to its name and one of three states: a downloaded label, a
 * percentage, or the download icon. `refreshItem` triggers a full bind through `convert`.
 * `refreshProgress` sends an integer percent as a payload, which the payload overload writes
 * without touching the rest of the row. Every row click is forwarded unchanged to the constructor
 * lambda.
 */
package com.example.open_teach.modules.coursebuy

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.CourseBuyItemWrapper

class CourseBuyAdapter(
    private val onItemClick:(CourseBuyItemWrapper) -> Unit
):BaseQuickAdapter<CourseBuyItemWrapper, CourseBuyAdapter.ItemViewHolder>(
    R.layout.item_course_buy,
    null) {

    inner class ItemViewHolder(itemView: View):BaseViewHolder(itemView){

    }

    /**
     * The downloaded state wins over progress; with progress 0 and not downloaded, only the icon
     * shows.
     */
    override fun convert(holder: ItemViewHolder, item: CourseBuyItemWrapper) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_course_name).let {
                it.text = item.info.name
            }
            if (item.isDownLoad){
                findViewById<ImageView>(R.id.ic_icon_down_load).let {
                    it.visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_progress).let {
                    it.visibility = View.VISIBLE
                    it.text = "已下载"
                }
            }else if (item.progress > 0){
                findViewById<ImageView>(R.id.ic_icon_down_load).let {
                    it.visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_progress).let {
                    it.visibility = View.VISIBLE
                    it.text = "${item.progress}%"
                }
            }else{
                findViewById<ImageView>(R.id.ic_icon_down_load).let {
                    it.visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_progress).let {
                    it.visibility = View.GONE
                }
            }
            setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    /**
     * Only the first payload is used, and it is rendered as text followed by "%".
     */
    override fun convert(
        holder: ItemViewHolder,
        item: CourseBuyItemWrapper,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()){
            val progress = payloads.get(0).toString()
            holder.itemView.findViewById<ImageView>(R.id.ic_icon_down_load).let {
                it.visibility = View.GONE
            }
            holder.itemView.findViewById<TextView>(R.id.tv_progress).let {
                it.visibility = View.VISIBLE
                it.text = "${progress}%"
            }
        }
    }


    fun refreshProgress(
        contentLength: Long,
        downloadLength: Long,
        info: CourseBuyItemWrapper
    ) {
        // Example: 512 of 2048 bytes gives 25.0, sent as 25; `toInt` truncates, so 99.9 becomes
        // 99.
        val progress:Double = (downloadLength.toDouble()/contentLength.toDouble())*100
        // `indexOf` relies on the wrapper's equality and returns -1 for a wrapper no longer in
        // `data`, which the guard skips.
        val index = data.indexOf(info)
        if (index >= 0 && index < data.size) {
            notifyItemChanged(index,progress.toInt())
        }
    }

    /**
     * No payload is passed, so the row goes through the full `convert`.
     */
    fun refreshItem(info: CourseBuyItemWrapper){
        val index = data.indexOf(info)
        if (index >= 0 && index < data.size) {
            notifyItemChanged(index)
        }
    }
}
