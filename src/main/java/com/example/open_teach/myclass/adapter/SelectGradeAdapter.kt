/*
 * Single-choice grade list. The selected row shows blue text on a white background, and the others
 * show grey text on a light grey background. Tapping a row selects every grade with the same name
 * and clears the rest. When the owner has set type to 1, 2, 3 or 4, the tap also posts a
 * ChooseGrade event carrying an empty list, the tapped grade's id as a string, and that type. With
 * the default type of 0, no event is sent.
 */
package com.example.open_teach.myclass.adapter

import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

/**
 *名称    选择年级适配器
 *
 */
class SelectGradeAdapter (val layoutres: Int): BaseQuickAdapter<GradeListBean.Data, BaseViewHolder>(layoutres,null) {
    /**
     * Set by the owner to tell subscribers which screen made the choice; only 1 through 4 produce
     * an event.
     */
    var type=0
    override fun convert(holder: BaseViewHolder, item: GradeListBean.Data) {
        val textView=holder.getView<View>(R.id.item_name)
        holder.setText(R.id.item_name,item.name)
        if (item.selected){
            holder.setTextColor(R.id.item_name,0xFF76C4FF.toInt())
            holder.setBackgroundColor(R.id.grade_bg,0xFFFFFFFF.toInt())
        }else{
            holder.setTextColor(R.id.item_name,0xFF999999.toInt())
            holder.setBackgroundColor(R.id.grade_bg,0xFFF9F9F9.toInt())
        }
        holder.getView<RelativeLayout>(R.id.grade_bg).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                for (data in  data){
                    // Matching is by name, not id, so grades that share a name are selected
                    // together.
                    data.selected=data.name==item.name
                }
                if (type==1||type==2||type==3||type==4){
                    // The selected flags are already updated when this event is posted, but the
                    // redraw below has not yet happened.
                    EventBus.getDefault().post(Event.ChooseGrade(ArrayList(),item.id.toString(),type))
                }
                notifyDataSetChanged()

            }

        })
    }
}
