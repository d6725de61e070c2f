/*
 * Renders home shortcut buttons from HomeTabBean icons and labels, and routes each tap by matching
 * its displayed Chinese label. One label posts ChooseMainTab(2) so a subscriber can switch tabs,
 * and the other three start an activity from an Intent without extras. A label that matches none
 * of these literals does nothing, so changing the text in the data disables that button.
 */
package com.example.open_teach.main.adapter

import android.content.Intent

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.WrongHomeWorkActivity
import com.example.open_teach.main.activity.ClassLearningActivity
import com.example.open_teach.main.bean.HomeTabBean
import com.example.open_teach.regiontraining.activity.RegionTrainingEntryActivity
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class HomeBtnAdapter(val layoutres: Int) :
    BaseQuickAdapter<HomeTabBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: HomeTabBean) {
        // imgbg and imguri are used as drawable resource ids, because setImageResource takes an
        // Int resource.
        holder.setImageResource(R.id.tab_bg, item.imgbg)
        holder.setImageResource(R.id.tab_ico, item.imguri)
        holder.setText(R.id.tab_name_en, item.enstr)
        holder.setText(R.id.tab_name_zh, item.zhstr)
        holder.getView<CardView>(R.id.click_btn).setOnClickListener(){
            // Dispatch keys on zhstr, the visible name, so the data must match these string
            // literals exactly, character for character.
            when (item.zhstr){
                "布置作业" -> {
                    // Posts an event instead of navigating, leaving the tab switch to whichever
                    // EventBus subscriber handles ChooseMainTab, with 2 passed through as given.
                    EventBus.getDefault().post(
                        Event.ChooseMainTab(2)
                    )
                }
                "错题袋" -> {
                    context.startActivity(Intent().apply {
                        setClass(context, WrongHomeWorkActivity::class.java)
                    })
                }
                "班级学情" -> {
                    // Starts without extras, unlike the class list adapter, which adds classesId
                    // and canChange to open the same screen.
                    context.startActivity(Intent().apply {
                        setClass(context, ClassLearningActivity::class.java)
                    })
                }
                "地区专练" -> {
                    context.startActivity(Intent().apply {
                        setClass(context, RegionTrainingEntryActivity::class.java)
                    })
                }
            }
        }

    }
}
