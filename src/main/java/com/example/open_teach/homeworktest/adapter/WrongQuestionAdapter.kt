/*
 * Lists wrong-question records, showing each one's assignName and question count, and routes taps.
 * Tapping the count text posts a DeleteWrongQuestion event carrying assignClassesId over EventBus
 * for a subscriber to handle. Tapping the row opens one of three activities chosen by assignType,
 * passing that type's own set of extras.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.PreViewManMachineActivity
import com.example.open_teach.homeworktest.activity.WrongHomeWorkWordDetailActivity
import com.example.open_teach.homeworktest.activity.WrongQuestionUnitTestActivity
import com.example.open_teach.homeworktest.bean.WrongHomeWorkBean
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class WrongQuestionAdapter(val layoutres: Int) : BaseQuickAdapter<WrongHomeWorkBean.Data, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: WrongHomeWorkBean.Data) {
        holder.setText(R.id.home_title, item.assignName)
        holder.setText(R.id.total_num_and_delete, "共" + item.number + "题")
        holder.getView<TextView>(R.id.total_num_and_delete).setOnClickListener {
            // The row is not removed here; only the id, as a string, is posted.
            EventBus.getDefault().post(Event.DeleteWrongQuestion(item.assignClassesId.toString()))
        }

        holder.getView<RelativeLayout>(R.id.grade_bg).setOnClickListener {
            // 1 opens the word detail, 2 the unit test and 3 the machine-test preview; any other
            // type ignores the tap.
            when (item.assignType) {
                1 -> { //选词
                    val intent = Intent()
                    intent.putExtra("homeWorkId", item.assignClassesId)
                    // The first paperQuest entry is the paper id, read through Number so any
                    // numeric type converts; an empty paperQuest throws here.
                    intent.putExtra("testPaperId", (item.paperQuest[0] as Number).toLong())
                    intent.putExtra("title", item.assignClassesName)
                    // Question ids are sent as long arrays, alongside the error rate.
                    intent.putExtra("smallQuest", item.smallQuest.toLongArray())
                    intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                    intent.putExtra("errorRate",item.errorRate)
                    intent.setClass(context, WrongHomeWorkWordDetailActivity::class.java)
                    context.startActivity(intent)
                }
                2 -> { //单元测试
                    val intent = Intent()
                    intent.putExtra("title", item.assignClassesName)
                    intent.putExtra("homeWorkId", item.assignClassesId)
                    intent.putExtra("errorRate",item.errorRate)
                    intent.setClass(context, WrongQuestionUnitTestActivity::class.java)
                    context.startActivity(intent)
                }
                3 -> { //机考
                    val intent = Intent()
                    val id = (item.paperQuest[0] as Number).toLong()
                    // This screen receives its id as a string under "id", unlike the numeric
                    // extras of the other branches.
                    intent.putExtra("id", id.toString())
                    intent.setClass(context, PreViewManMachineActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }
    }
}
