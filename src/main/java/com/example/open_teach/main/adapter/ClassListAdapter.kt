/*
 * Binds class cards showing code, school, head count, teaching edition and notice, and wires four
 * tap areas. Two of them open other screens with the class id in the Intent. One hands the whole
 * item to the presenter to fetch edition choices. The card body posts RefreshClassList before
 * opening the class page. The owner must assign myClassPresent before any edition tap can happen,
 * because the field is lateinit.
 */
package com.example.open_teach.main.adapter

import android.content.Intent
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.main.activity.ClassLearningActivity
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.present.MyClassPresent
import com.example.open_teach.myclass.activity.ClassBroadCastActivity
import com.example.open_teach.myclass.activity.ClassPageActivity
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class ClassListAdapter(val layoutres: Int) :
    BaseQuickAdapter<ClassListBean.MyClasses, BaseViewHolder>(layoutres) {
    /**
     * Reading this field before it is assigned throws UninitializedPropertyAccessException, so the
     * hosting screen has to set it right after creating the adapter.
     */
    lateinit var myClassPresent: MyClassPresent
    override fun convert(holder: BaseViewHolder, item: ClassListBean.MyClasses) {
        holder.setText(R.id.class_name, item.classesName)
        holder.setText(R.id.class_code, "班级号：${item.classesNo}")
        holder.setText(R.id.school_name, "学校：${item.schoolName}")
        holder.setText(R.id.student_num, "人数：${item.personCount.toString()}")
        holder.setText(R.id.teaching_name, item.teachingEditionName)
        holder.setText(R.id.class_notify, item.classesNotice)
        holder.getView<RelativeLayout>(R.id.class_learning_info).setOnClickListener(){
            //班级学情
            val intent= Intent()
            // The learning screen receives id in its own type under classesId, while the notice
            // screen below gets it as a String under classId. Each receiver must read the matching
            // key and extra type.
            intent.putExtra("classesId",item.id)
            // This entry point always passes false, whereas the home button adapter starts the
            // same screen with no extras at all.
            intent.putExtra("canChange",false)
            intent.setClass(context, ClassLearningActivity::class.java)
            context.startActivity(intent)
        }

        // The presenter does the fetching and gets a literal "0" plus the full item, so any
        // edition change it makes works on this same bean.
        holder.getView<RelativeLayout>(R.id.teacher_info).setOnClickListener(){
            //教材版本
            myClassPresent!!.getTeachEditionList("0",item)
        }
        holder.getView<RelativeLayout>(R.id.class_notice_layout).setOnClickListener(){
            //班级公告
            val intent= Intent()
            intent.putExtra("classNotice",item.classesNotice)
            intent.putExtra("classId",item.id.toString())
            intent.setClass(context, ClassBroadCastActivity::class.java)
            context.startActivity(intent)
        }
        // The refresh event is posted before startActivity, so subscribers are notified before the
        // class page opens.
        holder.getView<RelativeLayout>(R.id.click_layout).setOnClickListener(){
            //班级主页
            EventBus.getDefault().post(
                Event.RefreshClassList()
            )

            val intent= Intent()
            // jumpType 1 and the class name as title configure ClassPageActivity, and id goes
            // under classId in its own type, unlike the String sent to the notice screen.
            intent.putExtra("jumpType",1)
            intent.putExtra("classId",item.id)
            intent.putExtra("title",item.classesName)
            intent.setClass(context, ClassPageActivity::class.java)
            context.startActivity(intent)
        }
    }


}
