/*
 * Binds each guide-page item into a list row and wires two taps that open LoginMainActivity. When
 * showBtn is true, only the enter button shows; otherwise the page indicator and skip link show
 * instead. The image and both titles are filled from the item. The skip link opens login when
 * tapped, while a tap on the row background opens it only for the page at position 2.
 */
package com.example.open_teach.login.adapter

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_main.bean.GuildPageBean
import com.example.open_teach.R
import com.example.open_teach.login.activity.LoginMainActivity

class FirstGuildPageAdapter(val layoutres: Int) :
    BaseQuickAdapter<GuildPageBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: GuildPageBean) {
        // Both branches set all three views, so a recycled row never keeps visibility left over
        // from a page with the opposite showBtn value.
        if (item.showBtn) {
            holder.setVisible(R.id.btn_enter, true)
            holder.setVisible(R.id.point, false)
            holder.setVisible(R.id.jump_btn, false)
        } else {
            holder.setVisible(R.id.btn_enter, false)
            holder.setVisible(R.id.point, true)
            holder.setVisible(R.id.jump_btn, true)
        }
        holder.setImageResource(R.id.img_src, item.imgSrc)
        holder.setText(R.id.big_title, item.titleText)
        holder.setText(R.id.small_title, item.contentText)
        holder.setImageResource(R.id.point, item.indexSrc)
        (holder.getView(R.id.jump_btn) as TextView).setOnClickListener {
            val intent = Intent()
            intent.setClass(context, LoginMainActivity::class.java)
            context.startActivity(intent)
        }
        val mainRelayout = holder.getView(R.id.grade_bg) as RelativeLayout
        mainRelayout.setOnClickListener {
            // only the third guide page opens the login screen on tap
            if (data.indexOf(item) == 2) {
                val intent = Intent()
                intent.setClass(context, LoginMainActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
