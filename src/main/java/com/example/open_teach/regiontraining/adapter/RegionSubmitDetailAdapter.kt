/*
 * Binds each student's number, name, score and training status in a scores list. finishStatus and
 * isPass choose the status label and the colors. Statuses 1, 3 and 4 are greyed and their "查看"
 * action does nothing. Any other status opens HomeWorkPageAnalysisActivity with the class id, the
 * average score and the whole student list as JSON.
 */
package com.example.open_teach.regiontraining.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.HomeWorkPageAnalysisActivity
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.google.gson.Gson

/**
 * Both lambdas are evaluated only when the action is tapped, so they give the values current at
 * that moment.
 */
class RegionSubmitDetailAdapter(private val assignClassId: () -> Long, private val avgScore: () -> String) : BaseQuickAdapter<HomeWorkInfoBean.StudentBean, RegionSubmitDetailAdapter.ItemViewHolder>(R.layout.item_training_student_score) {


    override fun convert(helper: ItemViewHolder, item: HomeWorkInfoBean.StudentBean) {
        val view = helper.itemView


        val  content = view.findViewById<TextView>(R.id.tv_student_number);
        content.text = item?.studentNo.orEmpty()
        val  content2 = view.findViewById<TextView>(R.id.tv_name);
        content2.text = item?.studentName.orEmpty()
        val  content3 = view.findViewById<TextView>(R.id.tv_score);
        // A null score is shown as the text "null" before the unit suffix.
        content3.text = "${item?.score}分"
        val  content4 = view.findViewById<TextView>(R.id.tv_training_status);
        content4.text = "已完成"
        view.findViewById<TextView>(R.id.tv_op).text = "查看"
        // The status and colors set above are only defaults; each branch below replaces the status
        // text.
        when(item.finishStatus){
            1,3->{
                helper.setText(R.id.tv_training_status,"未作答")
                // The ARGB literals exceed Int.MAX_VALUE, so they are written as Long and narrowed
                // with toInt(), which keeps the same 32 bits.
                helper.setTextColor(R.id.tv_op, 0xFF999999L.toInt())
                helper.setTextColor(R.id.tv_training_status,  0xFF999999L.toInt())

            }
            4->{

                helper.setText(R.id.tv_training_status,"未购买")
                helper.setTextColor(R.id.tv_op, 0xFF999999L.toInt())
                helper.setTextColor(R.id.tv_training_status,  0xFFFD5341L.toInt())

            }
            else->{
                try {
                    // isPass is converted through its string form. "1", 1 and 1.0 all give 1, and
                    // 1.9 is truncated to 1. A value that cannot be parsed throws an exception and
                    // falls to the catch block.
                    val pass: Int = item.isPass.toString().toDouble().toInt()
                    if (pass != 1){

                        helper.setText(R.id.tv_training_status, "已完成")
                        helper.setTextColor(R.id.tv_training_status,  0xFF1CB41CL.toInt())
                        helper.setTextColor(R.id.tv_op,  0xFF44A6FFL.toInt())
                    }else{
                        helper.setText(R.id.tv_training_status, "未达标")
                        helper.setTextColor(R.id.tv_training_status, 0xFFFF9812L.toInt())
                        helper.setTextColor(R.id.tv_op,  0xFF44A6FFL.toInt())
                    }
                }catch (e:Exception){
                    // The fallback uses the same styling as the pass != 1 branch.
                    helper.setText(R.id.tv_training_status, "已完成")
                    helper.setTextColor(R.id.tv_training_status,  0xFF1CB41CL.toInt())
                    helper.setTextColor(R.id.tv_op,  0xFF44A6FFL.toInt())
                }

            }



        }

        view.findViewById<TextView>(R.id.tv_op).setOnClickListener {
            // These statuses match the greyed branches above, so their action never navigates.
            if(item.finishStatus ==1 || item.finishStatus ==3 || item.finishStatus ==4){
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("assignClassesId", assignClassId.invoke())
            intent.putExtra("studentId", item.studentId.toString())
            intent.putExtra("avgScore", avgScore.invoke())
            // The full adapter list is serialized with a new Gson instance on every tap.
            intent.putExtra("studentList", Gson().toJson(data))
            // Navigation happens only when the row view has a non-null context.
            view.context?.apply {
                intent.setClass(this, HomeWorkPageAnalysisActivity::class.java)
                startActivity(intent)
            }

        }
    }


    inner class ItemViewHolder(view: View) : BaseViewHolder(view) {

    }

}
