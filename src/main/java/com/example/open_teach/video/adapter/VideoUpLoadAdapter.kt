/*
 * Binds rows of an upload queue. Each row shows its progress as a bar whose width scales with the
 * row. It also has an editable title that is written back into the item's periodName. Its buttons
 * remove the row from the adapter data. The close button removes the row only while complate is
 * false; the delete button removes it in any state.
 */
package com.example.open_teach.video.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.video.bean.VideoUploadBean

class VideoUpLoadAdapter(val layoutres: Int) : BaseQuickAdapter<VideoUploadBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: VideoUploadBean) {
        setUploadProgress(holder, item)

        // Detach the previous bind's watcher first; otherwise setText below would fire it and
        // write this item's name into the earlier item's periodName.
        val oldWatcher = holder.getView<TextView>(R.id.edit_video_name).getTag(R.id.edit_video_name) as? TextWatcher
        if (oldWatcher != null) holder.getView<TextView>(R.id.edit_video_name).removeTextChangedListener(oldWatcher)
        holder.getView<ClearEditText>(R.id.edit_video_name).setText(item.periodName)
        holder.setText(R.id.video_name, item.videoUrl)
        // complate picks the close icon: finished image when true, cancel image otherwise.
        if (item.complate) {
            holder.setImageResource(R.id.close_btn, R.mipmap.upload_ok)
        } else {
            holder.setImageResource(R.id.close_btn, R.mipmap.upload_cancel)
        }
        holder.getView<ImageView>(R.id.close_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!item.complate) {//上传未结束时才可取消
                    removeAt(data.indexOf(item))
                }
            }
        })
        holder.getView<TextView>(R.id.delete_btn).setOnClickListener(object : View.OnClickListener {//删除按钮
            override fun onClick(v: View?) {
                removeAt(data.indexOf(item))
            }
        })

        val textab = holder.getView<TextView>(R.id.edit_video_name)
        // A new watcher is added on every bind; the previous one is kept in the view's tag and
        // removed before the text is set, so recycled views only write into the current item.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change copies the whole field text into the bound item, so periodName
                // follows every keystroke.
                item.periodName = holder.getView<ClearEditText>(R.id.edit_video_name).text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        textab.addTextChangedListener(watcher)
        textab.setTag(R.id.edit_video_name, watcher)
    }

    /**
     * 设置Item上传进度
     */
    private fun setUploadProgress(holder: BaseViewHolder, item: VideoUploadBean) {
        // Bar width is the row's measured width times progress, e.g. 800 px at progress 0.25 gives
        // 200 px. Before total_layout has been measured, measuredWidth is 0 and the bar has no
        // width.
        val params = holder.getView<View>(R.id.item_progress).layoutParams
        params.width = (holder.getView<RelativeLayout>(R.id.total_layout).measuredWidth * item.progress).toInt()//乘以进度
        holder.getView<View>(R.id.item_progress).layoutParams = params
    }
}
