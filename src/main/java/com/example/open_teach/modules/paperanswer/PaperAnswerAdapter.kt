/*
 * Binds paper answer wrappers to rows that show a download icon, a percentage, or a downloaded
 * label. Full binds read the wrapper's state, while progress updates go through payload binds that
 * only rewrite the percentage text. The activity drives both refresh methods from its download
 * callbacks.
 */
package com.example.open_teach.modules.paperanswer

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.PaperAnswerWrapper
import kotlinx.android.synthetic.main.item_paper_answer.view.*

class PaperAnswerAdapter(private val onItemClick: (PaperAnswerWrapper) -> Unit) :
    BaseQuickAdapter<PaperAnswerWrapper, PaperAnswerAdapter.ItemViewHolder>(R.layout.item_paper_answer) {

    override fun convert(holder: ItemViewHolder, item: PaperAnswerWrapper) {
        val info = item.info
        holder.itemView.run {
            tv_course_name.text = info.paperName ?: ""
            // Precedence: the downloaded label first, then a nonzero stored progress, otherwise
            // the download icon.
            if (item.isDownLoad) {
                ic_icon_down_load.visibility = View.GONE
                tv_progress.visibility = View.VISIBLE
                tv_progress.text = "已下载"
            } else {
                //下载中，显示进度
                if (item.progress > 0) {
                    ic_icon_down_load.visibility = View.GONE
                    tv_progress.visibility = View.VISIBLE
                    tv_progress.text = item.progress.toString() + "%"
                } else {
                    ic_icon_down_load.visibility = View.VISIBLE
                    tv_progress.visibility = View.GONE
                }
            }
            setOnClickListener {
                onItemClick(item)
            }
        }

    }

    override fun convert(holder: ItemViewHolder, item: PaperAnswerWrapper, payloads: List<Any>) {
        super.convert(holder, item, payloads)

        if (!payloads.isEmpty()) {
            // refreshProgress sends the percentage as the first payload, so its text is shown
            // as-is.
            val pr = payloads[0].toString()
            holder.itemView.run {
                ic_icon_down_load.visibility = View.GONE
                tv_progress.visibility = View.VISIBLE
                tv_progress.text = pr +"%"
            }
        }
    }

    fun refreshProgress(total: Long, offset: Long, info: PaperAnswerWrapper) {
        // Example: offset 512 of total 2048 gives 25.0, which is sent as payload 25 because toInt
        // truncates the fraction.
        val progress: Double = offset.toDouble() / total * 100
        // The lookup relies on wrapper equality; an absent wrapper gives -1, so no row is
        // notified.
        val indexOf = data.indexOf(info)
        if (indexOf in 0 until data.size) {
            notifyItemChanged(indexOf, progress.toInt())
        }
    }

    // Called after a completed download so that convert re-reads isDownLoad for that row.
    fun refreshItem(info: PaperAnswerWrapper) {
        val indexOf = data.indexOf(info)
        if (indexOf in 0 until data.size) {
            //重新刷新为完成状态不传值bindPayloads为空
            notifyItemChanged(indexOf)
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
