/*
 * Runs the screen where a teacher creates a new class or, when a classIds extra arrives, merges
 * existing classes into one. Clicks call the attached CreateClassPresent, which answers through
 * the CreateClassView callbacks. Those callbacks fill a grade/class picker dialog and a textbook
 * wheel dialog, and each picker writes the chosen ids into fields of this activity. The submit
 * button reads those fields to create or merge the class. When that succeeds, jumpToMainAndExit
 * opens the class page. The class notice text comes back from ClassBroadCastActivity as an
 * EventBus event, so the activity stays registered on the bus from initView until onDestroy.
 */
package com.example.open_teach.myclass.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.myclass.adapter.SelectClassAdapter
import com.example.open_teach.myclass.adapter.SelectEditionTwoAdapter
import com.example.open_teach.myclass.adapter.SelectGradeAdapter
import com.example.open_teach.myclass.bean.EditionBookBean
import com.example.open_teach.myclass.present.CreateClassPresent
import com.example.open_teach.myclass.view.CreateClassView
import com.example.open_teach.util.Event
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateClassActivity : BaseActivity(), CreateClassView {
    override fun getLayoutId() = R.layout.activity_create_class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAndroidNativeLightStatusBar(this, true)
    }

    /**
     * Built once, on the first showChoseClassDia call, and kept for later calls, so its adapters
     * and listeners are only created once.
     */
    lateinit var cityDialog: Dialog
    private var data: GradeListBean? = null
    private var teachEditDialog: Dialog? = null


    private lateinit var selectClassAdapter: SelectClassAdapter
    private lateinit var createClassPresent: CreateClassPresent
    private lateinit var gradeAdapter: SelectGradeAdapter
    private lateinit var selectEditionAdapter: SelectEditionTwoAdapter
    /**
     * An empty value means create mode; any non-empty extra switches both the submit call and the
     * jumpType sent to the class page to merge mode.
     */
    private var classIds = ""


    /**
     * initlister runs before createClassPresent is assigned, which works because the listeners
     * only touch the presenter when clicked, after this method has returned.
     */
    override fun initView() {
        initlister()
        EventBus.getDefault().register(this)
        // The extra is read twice, and the !! on the second read relies on the null check of the
        // first.
        if (intent.getStringExtra("classIds") != null) {
            classIds = intent.getStringExtra("classIds")!!
            findViewById<TextView>(R.id.create_class_title).setText("合并班级")
            findViewById<TextView>(R.id.class_name_text)
                .setHint("请选择合并后的班级")
        }
        createClassPresent = CreateClassPresent()
        createClassPresent.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initlister() {
        findViewById<ImageView>(R.id.tilt_left_img).setOnClickListener {
            finish()
        }

        // The current notice is passed along so the editor can start from it; the edited text
        // comes back through onEvent, not through an activity result.
        findViewById<RelativeLayout>(R.id.setnotify).setOnClickListener {
            val intent = Intent()
            intent.putExtra("classNotice", findViewById<TextView>(R.id.class_notify).text.toString())
            intent.setClass(this, ClassBroadCastActivity::class.java)
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.choose_class).setOnClickListener {
            createClassPresent.getGradeList(stageType)
        }


        findViewById<RelativeLayout>(R.id.choose_jiaocai).setOnClickListener {
            createClassPresent.getTeachEditionList(stageType)
        }

        findViewById<ImageView>(R.id.create_now).setOnClickListener {
            // These two label checks are what make the id fields below non-empty, because each
            // picker fills its label and its ids in the same OK handler.
            if (findViewById<TextView>(R.id.class_name_text).text.isNullOrEmpty()) {
                Toast.makeText(this, "请选择班级！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.teacher_editor_name).text.isNullOrEmpty()) {
                Toast.makeText(this, "请选择教材！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (classIds.isEmpty()) {
                createClassPresent.createClassMethod(
                    gradeId,
                    gradeClassesId,
                    teachingEditionId,
                    findViewById<TextView>(R.id.class_notify).text.toString(),
                    ""
                )
            } else {
                // Merge mode converts the ids with toLong, so any non-numeric id string throws
                // here, while create mode passes the strings unchanged.
                createClassPresent.mergeClassClassMethod(
                    gradeId.toLong(),
                    gradeClassesId.toLong(),
                    findViewById<TextView>(R.id.class_notify).text.toString(),
                    teachingEditionId.toLong(),
                    classIds
                )
            }
        }

        findViewById<ImageView>(R.id.tilt_left_img).setOnClickListener {
            finish()
        }
    }

    /**
     * These fields hold the current picker choices as strings and stay empty until a picker's OK
     * button, or the automatic first-grade preselection, sets them.
     */
    private var gradeId = ""
    private var gradeClassesId = ""
    private var gradeClassesName = ""
    private var gradeName = ""
    private var teacherName = ""
    private var textbookId = ""
    private var teachingEditionId = ""

    /**
     * Sent with every grade and textbook list request; the radio group in the class dialog sets it
     * to "1", "2" or "3", and it keeps that value after the dialog closes.
     */
    private var stageType = "1"

    // Builds the grade/class picker on first use; later calls either reopen it or refresh the grade list
    private fun showChoseClassDia(data: GradeListBean) {
        if (!::cityDialog.isInitialized) {
            DialogUtils.setStyle(R.style.date_picker_dialog)
            cityDialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_choose_class, Gravity.BOTTOM)
            val gradeList = cityDialog.findViewById<RecyclerView>(R.id.grade_list)
            val cityList = cityDialog.findViewById<RecyclerView>(R.id.class_list)
            val cancelBtn = cityDialog.findViewById<TextView>(R.id.cancel_btn)
            val okbtn = cityDialog.findViewById<TextView>(R.id.okbtn)

            cancelBtn.setOnClickListener {
                cityDialog.dismiss()
            }

            okbtn.setOnClickListener {
                // If more than one item is marked selected, the last one in list order wins. When
                // no class is selected, the grade fields can still change here while the class
                // label keeps its old text.
                for (grade in gradeAdapter.data) {
                    if (grade.selected == true) {
                        gradeId = grade.id.toString()
                        gradeName = grade.name
                    }
                }

                for (grade in selectClassAdapter.data) {
                    if (grade.selected == true) {
                        gradeClassesId = grade.id.toString()

                        gradeClassesName = grade.name
                        // The label joins grade and class names with no separator, so grade "A"
                        // and class "B" show as "AB".
                        findViewById<TextView>(R.id.class_name_text).text = "$gradeName${grade.name}"
                    }
                }


                cityDialog.dismiss()
            }
            val homeBtn = cityDialog.findViewById<View>(R.id.home_btn)

            gradeList.layoutManager = LinearLayoutManager(this)
            cityList.layoutManager = LinearLayoutManager(this)

            gradeAdapter = SelectGradeAdapter(R.layout.item_grade)
            selectClassAdapter = SelectClassAdapter(R.layout.item_grade)
            gradeList.adapter = gradeAdapter
            cityList.adapter = selectClassAdapter

            // The first grade is preselected and copied into gradeId and gradeName, so pressing OK
            // without tapping a grade still yields a grade.
            if (!data.data.isNullOrEmpty()) {
                data.data[0].selected = true
                gradeName = data.data[0].name
                gradeId = data.data[0].id.toString()
                gradeAdapter.setList(data.data as MutableList<GradeListBean.Data>)
            }
            val menu = cityDialog.findViewById<RadioGroup>(R.id.bottomMenu)
            // Each tab clears the grade list at once and asks for the new stage's grades; the
            // answer comes back through showclassDia while the dialog is showing, so the last
            // branch below refills the list.
            menu.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.home_btn) {
                    stageType = "1"
                    gradeAdapter.setList(null)
                    createClassPresent.getGradeList(stageType)
                } else if (checkedId == R.id.exercise_btn) {
                    stageType = "2"
                    gradeAdapter.setList(null)
                    createClassPresent.getGradeList(stageType)
                } else if (checkedId == R.id.job_btn) {
                    stageType = "3"
                    gradeAdapter.setList(null)
                    createClassPresent.getGradeList(stageType)
                }
            }

            // The class list comes from a separate request and lands in showClassList, which fills
            // selectClassAdapter created just above.
            createClassPresent.getClassList()
            cityDialog.show()
        } else
            if (!cityDialog.isShowing) {
                cityDialog.show()
            } else
                if (!data.data.isNullOrEmpty()) {
                    data.data[0].selected = true
                    gradeId = data.data[0].id.toString()
                    gradeName = data.data[0].name
                    gradeAdapter.setList(data.data as MutableList<GradeListBean.Data>)
                }

    }

    /**
     * A new dialog is built on each call, and its OK handler captures this call's data, so the
     * wheel index always refers to the list it was filled from.
     */
    private fun showChoseTeachDia(data: GradeListBean) {
        val schoolDialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val choos_titile = schoolDialog.findViewById<TextView>(R.id.choos_titile)
        choos_titile.text = "选择教材"
        val selectoffice = schoolDialog.findViewById<WheelView>(R.id.id_province)
        val cancelBtn = schoolDialog.findViewById<TextView>(R.id.cancel_btn)
        val okbtn = schoolDialog.findViewById<TextView>(R.id.okbtn)


        cancelBtn.setOnClickListener {
            schoolDialog.dismiss()
        }

        okbtn.setOnClickListener {
            // The same id goes into both textbookId and teachingEditionId; only teachingEditionId
            // is sent when the class is created or merged.
            textbookId = data.data[selectoffice.currentItem].id.toString()
            teacherName = data.data[selectoffice.currentItem].name
            teachingEditionId = data.data[selectoffice.currentItem].id.toString()

            findViewById<TextView>(R.id.teacher_editor_name).text = teacherName

            schoolDialog.dismiss()
        }

        // The same color goes into all three shadow parameters of the wheel.
        val color = Color.parseColor("#B3FFFFFF")
        selectoffice.setShadowColor(color, color, color)

        val dataList: MutableList<String> = ArrayList()
        for (bean in data.data) {
            dataList.add(bean.name)
        }
        val mProvinceAdapter = ArrayWheelAdapter(this, dataList.toTypedArray())
        selectoffice.viewAdapter = mProvinceAdapter
        schoolDialog.show()
    }


    /**
     * Delivered on the main thread because it writes to a view; it only arrives while the activity
     * is registered, between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ClassNotify) {
        findViewById<TextView>(R.id.class_notify).text = event.content
    }

    override fun showLoding(msg: String) {

    }

    override fun showMsg(s: String) {
        Toast.makeText(this,s, Toast.LENGTH_SHORT).show()
    }


    private var DIA_TYPE_CLASS = 0
    private val DIA_TYPE_BOOK = 1

    override fun hideLoding() {
    }

    /**
     * The list is stored in the data field before the picker is shown, so the activity keeps the
     * most recent grade list it was given.
     */
    override fun showclassDia(data: GradeListBean) {
        this.data = data
        showChoseClassDia(data)
    }

    override fun showTeachType(datums: GradeListBean) {
        showChoseTeachDia(datums)
    }

    override fun showEditList(data: EditionBookBean) {
        selectEditionAdapter.setList(data.data.datums)
    }

    /**
     * A null response leaves the class list as it was.
     */
    override fun showClassList(data: GradeListBean?) {
        if (data != null) {
            selectClassAdapter.setList(data.data as MutableList<GradeListBean.Data>)
        }
    }


    override fun destoryData() {
    }

    override fun showerr(err: String) {
    }

    /**
     * RefreshClassList is posted before this activity finishes. The class page gets the new class
     * id as a Long, so a non-numeric id throws here, and it gets jumpType 0 after a create or 2
     * after a merge.
     */
    override fun jumpToMainAndExit(classId: String) {
        EventBus.getDefault().post(Event.RefreshClassList())
        val intent = Intent()
        intent.putExtra("classId", classId.toLong())
        if (classIds.isEmpty()) {
            intent.putExtra("jumpType", 0)
        } else {
            intent.putExtra("jumpType", 2)
        }
        intent.setClass(this, ClassPageActivity::class.java)
        startActivity(intent)
        finish()
    }
}
