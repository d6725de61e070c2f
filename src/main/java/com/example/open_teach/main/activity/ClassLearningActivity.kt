/*
 * Shows a class's learning summary over a date range that defaults to one month ago through today.
 * At start it either loads the detail for a classesId from the intent or, if allowed, asks the
 * presenter for the class list; startLoadFirstClassInfo then records an id and loads it. Choosing
 * a class in the dialog arrives as an EventBus SelectClass event, and confirming a date in the
 * calendar dialog updates startTime or endTime; both paths reload the detail with the current
 * classesId, startTime and endTime. showLearningDetail fills the title, student list, score, count
 * and finish ring.
 */
package com.example.open_teach.main.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.view.CircularProgressView
import com.example.open_teach.R
import com.example.open_teach.main.adapter.ClassLeaningClassAdapter
import com.example.open_teach.main.adapter.StudentLearningAdapter
import com.example.open_teach.main.bean.ClassLearnBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.present.ClassLearningPresent
import com.example.open_teach.main.view.ClassLearningView
import com.example.open_teach.util.Event
import com.haibin.calendarview.CalendarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class ClassLearningActivity :BaseActivity(),ClassLearningView {

    /**
     * Created and attached in initView; being lateinit, any use before initView throws.
     */
    private lateinit var  classLearningPresent: ClassLearningPresent

    override fun getLayoutId(): Int=R.layout.activity_class_learning

    /**
     * Passed to every getClassList call and never changed here, so it stays 0.
     */
    private var page=0

    /**
     * Held as year/month/day strings because showtimepick splits them on "/" and parses each of
     * the three parts with toInt; initView writes them zero-padded, while a calendar pick writes
     * unpadded numbers, and toInt accepts both.
     */
    private var startTime=""
    private var endTime=""

    /**
     * Read from the intent with true as default; false hides the selector arrow, makes the
     * selector click do nothing and skips the initial class-list request.
     */
    private var canChange=true
    /**
     * Assigned only in showClassListPop; onEvent dismisses it, so it needs that dialog to have
     * been built first.
     */
    private lateinit var selectdia: Dialog

    /**
     * Empty until a class id arrives from the intent, the presenter or a SelectClass event; date
     * changes reload with whatever it holds.
     */
    private var classesId=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAndroidNativeLightStatusBar(this, true)
        // Registration lets onEvent receive SelectClass events.
        EventBus.getDefault().register(this)
    }
    override fun initView() {
        canChange=intent.getBooleanExtra("canChange",true)
        if(!canChange){
            findViewById<ImageView>(R.id.select_img_right).visibility=View.INVISIBLE
        }else{
            findViewById<ImageView>(R.id.select_img_right).visibility=View.VISIBLE
        }

        // The label shows the start date as month and day while startTime keeps the full
        // year/month/day of that same day one month back.
        findViewById<TextView>(R.id.activity_start_time).text=DateUtils.dateFormat(
            DateUtils.dateAddMonths( Date(System.currentTimeMillis()),-1),"MM月dd日")
        startTime=DateUtils.dateFormat( DateUtils.dateAddMonths( Date(System.currentTimeMillis()),-1),"yyyy/MM/dd")

        findViewById<TextView>(R.id.activity_end_time).text=DateUtils.dateFormat(Date(System.currentTimeMillis()),"MM月dd日")
        endTime= DateUtils.dateFormat( Date(System.currentTimeMillis()),"yyyy/MM/dd")


        classLearningPresent=ClassLearningPresent()
        classLearningPresent.attachView(this)
        findViewById<RecyclerView>(R.id.activity_student_list).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.activity_student_list).adapter=
            StudentLearningAdapter(R.layout.item_student_learn)
        // A missing extra reads as 0 and counts as no class given; then the list is requested only
        // when canChange is true, otherwise nothing loads.
        if(intent.getLongExtra("classesId",0)==0L){
            if(canChange)
            classLearningPresent.getClassList(page,1)
        }else{
            // The Long id is stored as text, for example 42 becomes "42".
            classesId=intent.getLongExtra("classesId", 0).toString()
            classLearningPresent.getLearningDetail(classesId,startTime, endTime)
        }

    }

    override fun startLoadFirstClassInfo(classId: String) {
        // Remembered so later date changes reload this same class.
        classesId=classId
        classLearningPresent.getLearningDetail(classId,startTime, endTime)
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.activity_start_time).setOnClickListener {
            showtimepick( findViewById<TextView>(R.id.activity_start_time), startTime)
        }

        findViewById<TextView>(R.id.activity_end_time).setOnClickListener {
            showtimepick( findViewById<TextView>(R.id.activity_end_time), endTime)
        }

        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.activity_class_select_class).setOnClickListener {
            if(canChange){
                // Uses the one-argument form, unlike the initial request in initView, which also
                // passes 1.
                classLearningPresent.getClassList(page)
            }
        }

    }

    /**
     * Runs on the main thread because it dismisses a dialog and the presenter result updates
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectClass) {
       selectdia.dismiss()
       classesId=event.classesId
       classLearningPresent.getLearningDetail(event.classesId,startTime, endTime)
    }

    private fun showClassListPop(myClassesList: MutableList<ClassListBean.MyClasses>){

     // A new dialog is built on each call and replaces the previous reference.
     selectdia=  DialogUtils.getinstence().initDialog(this,
            R.layout.dia_select_my_class,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        val classlist=selectdia.findViewById<RecyclerView>(R.id.my_class_list)
        classlist.layoutManager=LinearLayoutManager(this)
        classlist.adapter= ClassLeaningClassAdapter(R.layout.item_my_class)
        (classlist.adapter as ClassLeaningClassAdapter).addData(myClassesList)
        selectdia.show()
    }

    /**
     * time identifies which label and bound to update; selectTime positions the calendar.
     */
    private fun showtimepick(time: TextView,selectTime:String){
        val starttime=DialogUtils.getinstence().initDialog(this,
            R.layout.dia_choose_time,
           Gravity.BOTTOM
        )
        val preMonth=starttime.findViewById<ImageView>(R.id.pre_month)
        val lateMonth=starttime.findViewById<ImageView>(R.id.late_month)
        val calendarview=starttime.findViewById<CalendarView>(R.id.calendarView)
        // Splits the stored string into year, month and day; a value without three numeric parts
        // would throw here.
        calendarview.scrollToCalendar(selectTime.split("/")[0].toInt(),selectTime.split("/")[1].toInt(),
            selectTime.split("/")[2].toInt() )
        val selecttime=starttime.findViewById<TextView>(R.id.select_time_data)
        val diaCancel=starttime.findViewById<TextView>(R.id.dia_cancel)
        val diaOk=starttime.findViewById<TextView>(R.id.dia_ok)
        // The header shows year and month, formatted with 年 and 月.
        selecttime.text= selectTime.split("/")[0]+"年"+selectTime.split("/")[1]+"月"
        preMonth.setOnClickListener{
            calendarview.scrollToPre()
        }

        lateMonth.setOnClickListener{
            calendarview.scrollToNext()
        }

        // Keeps the header in step when the user pages months with the arrows or by swiping.
        calendarview.setOnMonthChangeListener { year, month ->
            selecttime.text= "$year"+"年"+"$month"+"月"

        }

        diaCancel.setOnClickListener{
            starttime.dismiss()
        }

        diaOk.setOnClickListener{
           val selectdate=calendarview.selectedCalendar
            time.text="${selectdate.month}月"+"${selectdate.day}日"
            // Compares the passed TextView with each label to decide whether the start or end
            // bound changes.
            if(time==findViewById<TextView>(R.id.activity_start_time)){
                startTime="${selectdate.year}/${selectdate.month}/${selectdate.day}"
            }else if(time==findViewById<TextView>(R.id.activity_end_time)){
                endTime="${selectdate.year}/${selectdate.month}/${selectdate.day}"
            }
            // Reloads even when no class is chosen yet, in which case classesId is still empty.
            classLearningPresent.getLearningDetail(classesId,startTime, endTime)
            starttime.dismiss()
        }
        starttime.show()
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }

    override fun showerr(err: String) {

    }

    override fun showClassList(myClassesList: MutableList<ClassListBean.MyClasses>) {
         showClassListPop(myClassesList)
    }

    override fun showLearningDetail(data: ClassLearnBean.Data) {
        findViewById<TextView>(R.id.titile).text=data.classesName+"班级学情"
        (findViewById<RecyclerView>(R.id.activity_student_list).adapter as StudentLearningAdapter).
        setNewInstance(data.list as MutableList<ClassLearnBean.LearnBean>)
        findViewById<TextView>(R.id.class_score).text=data.avgScore.toString()+"分"
        findViewById<TextView>(R.id.count_send).text=data.fixNum.toString()+"次"
        // finishRate is scaled to a percentage and truncated, so 0.756 becomes 75.6 and then 75,
        // animated over 5000 ms.
        findViewById<CircularProgressView>(R.id.progess_finish_ranage).setProgress((data.finishRate*100).toInt(),5000L)

    }
}
