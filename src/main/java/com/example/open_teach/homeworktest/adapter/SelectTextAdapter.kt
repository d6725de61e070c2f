/*
 * Lists questions with their description, score and a used marker, and lets each one be added to
 * or removed from a selection. The toggle state sits on the item, and every change posts a
 * RefreshSelectNum event. Removals also post RemoveWorldOrSentence, tagged with the title set
 * through initTitle. A see-all link opens SelectSingleWordActivity for that single question.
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

class SelectTextAdapter(val layoutres : Int)  :BaseQuickAdapter<QuestionListBean,BaseViewHolder>(layoutres){

    /**
     * Sent as the first argument of every removal event, so initTitle should be called before the
     * user can remove items.
     */
    private var title : String =""
    fun initTitle(title : String){
        this.title = title
    }

    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        holder.setText(R.id.content,item.titleDescription)
        holder.getView<TextView>(R.id.see_all).setOnClickListener {
            val intent = Intent()
            // httpid must hold a decimal integer, otherwise parseInt throws NumberFormatException
            // inside the click handler.
            intent.putExtra("testQuestionOneId",Integer.parseInt(item.httpid))
            intent.putExtra("title","文本")
            intent.setClass(context, SelectSingleWordActivity::class.java)
            context.startActivity(intent)
        }

        if (item.isSelected){
            holder.setTextColor(R.id.add_all,0xFF76C4FF.toInt())
            holder.setText(R.id.add_all,"移除")
            holder.setBackgroundResource(R.id.add_all,R.drawable.corne_tran_blue_18)
        }else{
            holder.setTextColor(R.id.add_all,0xFFFFFFFF.toInt())
            holder.setText(R.id.add_all,"加入")
            holder.setBackgroundResource(R.id.add_all,R.drawable.corner_blue_18)
        }
        holder.getView<TextView>(R.id.add_all).setOnClickListener {
            // Checked before the flags flip, so the removal event goes out only when a selected
            // item is being deselected.
            if (item.isSelected){
                EventBus.getDefault().post(Event.RemoveWorldOrSentence(title,item.httpid))
            }
            item.isSelectQuest = !item.isSelectQuest
            item.isSelected = !item.isSelected
            notifyItemChanged(data.indexOf(item))
            EventBus.getDefault().post(Event.RefreshSelectNum())
        }
        holder.setText(R.id.title,item.fraction.toString()+"分")
        if (item.isUsed ==1){
            holder.setVisible(R.id.isused,false)
        }else{
            holder.setVisible(R.id.isused,true)
        }

    }
}
