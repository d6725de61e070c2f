/*
 * Binds class members with avatar and name for any layout. Tag visibility and navigation are wired
 * only when the adapter was built with item_class_member_2. In that layout the VIP tags are hidden
 * for isOverdue codes 1001, 1003 and 1005 and shown for every other value. Tapping the row opens
 * StudentInfoActivity with the whole student attached under the "student" key.
 */
package com.example.open_teach.myclass.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.StudentInfoActivity
import com.example.open_teach.myclass.bean.StudentListBean

import java.io.Serializable

/**
 *名称    班级成员列表适配器
 */
class ClassMemberAdapter(val layoutres:Int):BaseQuickAdapter<StudentListBean.Student,BaseViewHolder>(layoutres,null) {
    override fun convert(holder: BaseViewHolder, item: StudentListBean.Student) {
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.teacher_ico))
        holder.setText(R.id.teacher_name,item.username)
        // The layout id given to the constructor selects the behaviour, so the same adapter serves
        // a plain list and a detailed one.
        if (layoutres== R.layout.item_class_member_2){
            when(item.isOverdue){
                "1001" ,"1003","1005"-> {
                    // 这几种状态隐藏会员标签
                    holder.setVisible(R.id.vip_tags,false)
                    holder.setVisible(R.id.vip_tag,false)
                }
                else -> {
                    // The else branch also covers null or unknown codes, so those members show the
                    // tags.
                    holder.setVisible(R.id.vip_tags,true)
                    holder.setVisible(R.id.vip_tag,true)
                }
            }
            holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                   val intent=Intent()
                    // The cast needs StudentListBean.Student to implement Serializable, otherwise
                    // it fails with ClassCastException when the row is tapped.
                    intent.putExtra("student",item as Serializable)
                    intent.setClass(context,StudentInfoActivity::class.java)
                    context.startActivity(intent)
                }

            })
        }
    }
}
