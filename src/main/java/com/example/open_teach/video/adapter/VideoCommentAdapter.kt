/*
 * Binds comment rows from VideoCommentBean.CommentBean, loads the avatar with Glide, and folds
 * comments longer than two lines behind a toggle button. The open_btn label doubles as the fold
 * state: "展开" means folded, and any other text means unfolded.
 */
package com.example.open_teach.video.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.video.bean.VideoCommentBean

class VideoCommentAdapter(val layoutres: Int) :
    BaseQuickAdapter<VideoCommentBean.CommentBean, BaseViewHolder>(layoutres
    )
{
    override fun convert(holder: BaseViewHolder, item: VideoCommentBean.CommentBean) {
       holder.setText(R.id.comment_content, item.content)
       holder.setText(R.id.user_name, item.userName)
       holder.setText(R.id.data_time, item.createTime)
        Glide.with(context).load(item.userAvatar).into(holder.getView<ImageView>(R.id.img_ico))
        // lineCount is only meaningful once the TextView has laid out its new text, so the check
        // is posted to run after layout.
        holder.getView<TextView>(R.id.comment_content).post {
            if(holder.getView<TextView>(R.id.comment_content).lineCount  > 2){
                holder.getView<TextView>(R.id.comment_content).maxLines = 2
                holder.getView<TextView>(R.id.open_btn).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.open_btn).text = "展开"
            } else{
                holder.getView<TextView>(R.id.open_btn).visibility = View.GONE
                // 100 lines serves as the unfolded limit, here and in the click handler.
                holder.getView<TextView>(R.id.comment_content).maxLines = 100
            }
        }
        holder.getView<TextView>(R.id.open_btn).setOnClickListener {
            // The label is read instead of a field, so the fold state and the label stay in step.
            // Tapping "展开" shows up to 100 lines and relabels the button "收起"; tapping again goes
            // back to two lines.
            when(holder.getView<TextView>(R.id.open_btn).text.toString()){
                "展开"->{
                    holder.getView<TextView>(R.id.open_btn).text = "收起"
                    holder.getView<TextView>(R.id.comment_content).maxLines = 100
                }else->{
                holder.getView<TextView>(R.id.open_btn).text = "展开"
                holder.getView<TextView>(R.id.comment_content).maxLines = 2
            }
            }
        }
    }
}
