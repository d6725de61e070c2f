/*
 * Shows one student's reviewed answers to a homework, one pager page per word type, and lets the
 * user switch students. initView reads the intent extras, attaches the presenter and requests the
 * word types and the answer data. Results come back through the HomeWorkKeyWordView overrides:
 * showTypeList builds the tab strip, and the showSmallList variants turn each map entry into a
 * page. Tapping a tab moves the pager to that type's page, and picking another student clears the
 * pager and requests the data again. EventBus is registered in onCreate and unregistered in
 * onDestroy so that RefreshSpeakUI events can redraw the current page.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.SelectBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.view.TeachingMetaSelPop
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.HomeWorkKeyWordTypeAdapter
import com.example.open_teach.homeworktest.adapter.HomeWorkPageJieXiAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.bean.HomeWorkSmallTransBean
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.homeworktest.present.HomeWorkKeyWordPresent
import com.example.open_teach.homeworktest.view.HomeWorkKeyWordView
import com.example.open_teach.util.SoundTestUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_home_work_key_word.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeWorkKeyWordJieXiActivity : BaseActivity(), HomeWorkKeyWordView {
    private lateinit var keyWordPresent: HomeWorkKeyWordPresent
    /**
     * Holds the "homeWorkId" extra (0 if absent) and is sent with both the type request and every
     * answer-data request.
     */
    private var classificationThreeId: Long = 0
    /**
     * Pager index of the last selected tab; showSmallList(data) reapplies it so a reload keeps the
     * pager on the same index.
     */
    var currentPosition = 0
    override fun getLayoutId(): Int = R.layout.activity_home_work_key_word

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Needed for onPlayEvent to receive events; onDestroy removes this registration.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Resets the adapter state of whichever page is showing when the screen closes.
        EventBus.getDefault().unregister(this)
        (topic_page.adapter as HomeWorkPageJieXiAdapter).setstatetodefault(topic_page.currentItem)
    }

    /**
     * Runs on the main thread because it touches the adapter; the ?. skips pages whose testadapter
     * is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onPlayEvent(event: Event.RefreshSpeakUI) {
        (topic_page.adapter as HomeWorkPageJieXiAdapter).data[topic_page.currentItem].testadapter?.notifyDataSetChanged()
    }

    /**
     * Parsed from the "studentList" JSON extra in initView and used to look up names and scores by
     * student id.
     */
    lateinit var itemList: List<HomeWorkInfoBean.StudentBean>
    /**
     * Student whose answers are shown, kept as a string and compared with studentId.toString().
     */
    private var selectStudentId = ""
    /**
     * Opens the student picker below showView, marking an entry selected only when the label
     * already has text and the entry's id equals selectStudentId.
     */
    private fun showTimePops(
        showView: View,
        showTextView: TextView,
        myClassesList: List<SelectBean>,
    ) {
        // datalist is a new list but holds the same SelectBean objects, so the isselect flags are
        // also written to the caller's items.
        val datalist = mutableListOf<SelectBean>()
        datalist.addAll(myClassesList)
        datalist.forEach {
            it.isselect =
                showTextView.text.isNotEmpty() && selectStudentId == it.id
        }
        val classesShaixuanPopWindow: TeachingMetaSelPop =
            TeachingMetaSelPop(
                this@HomeWorkKeyWordJieXiActivity,
                showView.measuredWidth
            ).setdata(
                datalist
            )
        // On a pick, the label changes first; selectStudentId and the score change only if some
        // student's id matches. For example, picking id "12" when no student has id 12 keeps the
        // old id, so the old student's data is requested again.
        classesShaixuanPopWindow.setOnItemClick(object : TeachingMetaSelPop.OnItemClick {
            override fun onItemClick(position: Int) {
                showTextView.text = datalist[position].name
                itemList.forEach {
                    if (it.studentId.toString() == datalist[position].id) {
                        selectStudentId = datalist[position].id
                        student_score_text.text = "${it.score}分"
                    }
                }
                (topic_page.adapter as HomeWorkPageJieXiAdapter).setNewInstance(null)
                keyWordPresent.getHomeWorkJieXiData(classificationThreeId, selectStudentId)
            }
        }).showAsDropDown(showView, 0, 5)
    }

    /**
     * Fills the name, score and average labels for the matching student. A score of 85 shows as
     * "85分". If several entries match, the last one wins.
     */
    private fun setStudentInfo(itemList: List<HomeWorkInfoBean.StudentBean>, studentId: String) {
        itemList.forEach {
            if (it.studentId.toString() == studentId) {
                student_name_text.text = it.studentName
                student_score_text.text = "${it.score}分"
                avg_score_text.text = "${intent.getStringExtra("avgScore")}分"
            }
        }
    }

    /**
     * Order matters: itemList must be parsed before setStudentInfo runs and before initListener
     * can use it, and the presenter must be attached before either request is sent.
     */
    override fun initView() {
        itemList = Gson().fromJson(intent.getStringExtra("studentList"), object :
            TypeToken<List<HomeWorkInfoBean.StudentBean>>() {}.type)
        // The !! throws if the "studentId" extra is missing.
        selectStudentId = intent.getStringExtra("studentId")!!
        setStudentInfo(itemList, selectStudentId)
        // Hiding copy_text also hides the only shown way to open showselectdia.
        copy_text.visibility = View.GONE
        SoundTestUtil.initEngine(this)
        titile.text = intent.getStringExtra("title")
        keyWordPresent = HomeWorkKeyWordPresent()
        keyWordPresent.attachView(this)
        classificationThreeId = intent.getLongExtra("homeWorkId", 0)
        keyWordPresent.getHomeWorkWordRecordType(classificationThreeId.toString())
        selectStudentId = intent.getStringExtra("studentId")!!
        keyWordPresent.getHomeWorkJieXiData(classificationThreeId, intent.getStringExtra("studentId")!!)
        val preAdapter = HomeWorkPageJieXiAdapter(R.layout.item_preview)
        preAdapter.isJieXi = true
        preAdapter.lifecycleOwner = this
        topic_page.adapter = preAdapter
        // Swiping is turned off, so the page changes only through the tab listener or through the
        // position restore in showSmallList(data).
        topic_page.isUserInputEnabled = false
    }

    /**
     * Set only by the two-argument showSmallList. The save dialogs check isInitialized before
     * using it.
     */
    private lateinit var allQuestionList: List<QuestionListBean>

    /**
     * The first button saves and then exits through the presenter; the second button only closes
     * the dialog.
     */
    private fun showExitDia() {
        val selectdia = DialogUtils.getinstence()
            .initDialog(this, R.layout.dia_select_pictype, -2, -2, Gravity.CENTER)
        val takePhoto = selectdia.findViewById<TextView>(R.id.take_photo)
        takePhoto.text = "保存并退出"
        takePhoto.setOnClickListener {
            selectdia.dismiss()
            Toast.makeText(this, "正在保存", Toast.LENGTH_SHORT).show()
            // Saves the full question list when it has loaded; otherwise it saves the per-type
            // pages now in the pager.
            if (::allQuestionList.isInitialized) {
                keyWordPresent.saveDataToDBAndExit(allQuestionList.toMutableList())

            } else {
                keyWordPresent.saveSmallDataToDBAndExit((topic_page.adapter as HomeWorkPageJieXiAdapter).data)
            }
        }
        val selectPhoto = selectdia.findViewById<TextView>(R.id.select_photo)
        selectPhoto.text = "继续测试"
        selectPhoto.setOnClickListener {
            selectdia.dismiss()
        }
        selectdia.show()
    }

    /**
     * Same layout as showExitDia, but the first button saves without leaving, and the second
     * button only closes the dialog.
     */
    private fun showselectdia() {
        val selectdia = DialogUtils.getinstence()
            .initDialog(this, R.layout.dia_select_pictype, -2, -2, Gravity.CENTER)
        val takePhoto = selectdia.findViewById<TextView>(R.id.take_photo)
        takePhoto.text = "保存进度"
        takePhoto.setOnClickListener {
            selectdia.dismiss()
            Toast.makeText(this, "正在保存", Toast.LENGTH_SHORT).show()
            if (::allQuestionList.isInitialized) {
                keyWordPresent.saveDataToDB(allQuestionList.toMutableList())

            } else {
                keyWordPresent.saveSmallDataToDB((topic_page.adapter as HomeWorkPageJieXiAdapter).data)
            }
        }
        val selectPhoto = selectdia.findViewById<TextView>(R.id.select_photo)
        selectPhoto.text = "提交"
        selectPhoto.setOnClickListener {
            selectdia.dismiss()
        }
        selectdia.show()
    }

    override fun initListener() {
        student_name_text.setOnClickListener {
            // The presenter gets a mutable copy of the students; its answer arrives through
            // showTimePop.
            keyWordPresent.initSelectStudentItem(itemList.toMutableList())
        }
        send_pingyu.setOnClickListener {
            val intent = Intent()
            // The extra is passed on as a string, so a missing value becomes "0".
            intent.putExtra("assignClassesId", this.intent.getLongExtra("assignClassesId", 0).toString())
            intent.putExtra("studentId", selectStudentId)
            intent.setClass(this, HomeWorkCommentActivity::class.java)
            startActivity(intent)
        }
        back_btn.setOnClickListener {
            finish()
        }
        copy_text.setOnClickListener {
            showselectdia()
        }
        back_btn.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds the word-type tab strip. The helper links the tab indicator to wrong_question_type,
     * and the selection listener maps a tab to a pager page.
     */
    fun showTopBtn(datums: MutableList<WordTypeBean.Data>) {
        val commonNavigator = CommonNavigator(this)
        val homeWorkTabTypeAdapter = HomeWorkKeyWordTypeAdapter()
        val mFragmentContainerHelper =
            FragmentContainerHelper(wrong_question_type)
        homeWorkTabTypeAdapter.mDataList = datums
        homeWorkTabTypeAdapter.fragmentContainerHelper = mFragmentContainerHelper
        homeWorkTabTypeAdapter.setOnIndicatorSelectListener(object :
            HomeWorkKeyWordTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                currentPosition = index
                // Move the pager to the page holding the selected word type
                var position = 0
                (topic_page.adapter as HomeWorkPageJieXiAdapter).data.forEach {
                    if (it.type == datums[index].id.toString()) {
                        position =
                            (topic_page.adapter as HomeWorkPageJieXiAdapter).data.indexOf(it)
                    }
                }
                currentPosition = position
                topic_page.currentItem = position
            }
        })
        commonNavigator.adapter = homeWorkTabTypeAdapter
        wrong_question_type.navigator = commonNavigator
    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String?) {

    }

    /**
     * Keeps the full question list for saving, and makes one page per map entry in the map's
     * iteration order, with the key as the page type.
     */
    override fun showSmallList(datums: Map<String, List<TestQuestionThreeVO>>,data1: HttpExciseTestPageBean) {
        allQuestionList = data1.data.datums
        val transList = mutableListOf<HomeWorkSmallTransBean>()
        for (entry in datums.entries) {
            transList.add(HomeWorkSmallTransBean(entry.key,entry.value.toMutableList()))
        }
        (topic_page.adapter as HomeWorkPageJieXiAdapter).setNewInstance(transList)
    }
    /**
     * Unlike the other two variants, this one restores currentPosition after replacing the pages.
     */
    override fun showSmallList(data: Map<String, List<TestQuestionThreeVO>>) {
        val transList = mutableListOf<HomeWorkSmallTransBean>()
        for (entry in data.entries) {
            transList.add(HomeWorkSmallTransBean(entry.key,entry.value.toMutableList()))
        }
        (topic_page.adapter as HomeWorkPageJieXiAdapter).setNewInstance(transList)
        topic_page.currentItem = currentPosition
    }

    override fun showTimePop(datalist: List<SelectBean>) {
        // The name label is both the anchor of the popup and the text it updates.
        showTimePops(student_name_text, student_name_text, datalist)
    }
    /**
     * Replaces the pages without restoring the pager position.
     */
    override fun showSmallListSingle(data: Map<String, List<TestQuestionThreeVO>>) {
        val transList = mutableListOf<HomeWorkSmallTransBean>()
        for (entry in data.entries) {
            transList.add(HomeWorkSmallTransBean(entry.key,entry.value.toMutableList()))
        }
        (topic_page.adapter as HomeWorkPageJieXiAdapter).setNewInstance(transList)
    }

    override fun showMsg(s: String) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

    override fun jumpToSuccess() {
        val intent = Intent()
        intent.putExtra("assignClassesId", this.intent.getLongExtra("assignClassesId", 0).toString())
    }

    override fun showTypeList(data: List<WordTypeBean.Data>) {
        // The same list object is passed on, so the tab adapter and the index lookup in showTopBtn
        // read the same data.
        showTopBtn(data as MutableList<WordTypeBean.Data>)
    }

    /**
     * Closes the screen when the presenter asks for it through the view interface.
     */
    override fun exit() {
        finish()
    }

}
