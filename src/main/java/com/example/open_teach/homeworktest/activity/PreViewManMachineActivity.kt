/*
 * Previews a paper's questions in a list and lets the user send the paper as homework, clear the
 * selections or start a trial run. onCreate asks the presenter to load the paper named by the "id"
 * extra. The presenter's results come back through showQuestionList or showTopBtn, and both fill
 * the one adapter. Other screens talk to this one over EventBus. ToPreViewPage replaces selectList
 * and has the presenter rebuild the list, and the Get… requests are answered by posting the
 * adapter's rows or selectList back.
 */
package com.example.open_teach.homeworktest.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.present.PreViewManMachinePresent
import com.example.open_teach.homeworktest.view.PreViewManMachineView
import com.example.open_teach.util.Event
import com.permissionx.guolindev.PermissionX

import kotlinx.android.synthetic.main.activity_pre_man_machine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreViewManMachineActivity : BaseActivity(), PreViewManMachineView {
    lateinit var present: PreViewManMachinePresent
    lateinit var adapter: TestMainPageAdapter
    /**
     * This is filled from the ToPreViewPage event, not from the intent. It holds the per-type
     * selections that the clear, trial-run and play-data handlers read; a paper opened by its id
     * gets none, so it starts empty.
     */
    var selectList: MutableList<TeachTestTypeBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_pre_man_machine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes first so the @Subscribe handlers below receive events posted while
        // this page is open.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        present = PreViewManMachinePresent()
        present.attachView(this)
        // The "id" extra is required: the !! throws if the caller left it out. The send button
        // reads the same extra again as the paper id.
        var id = intent.getStringExtra("id")!!
        present.getManMachinePage(id)
        // A missing name leaves the title blank instead of failing.
        var name = intent?.getStringExtra("name") ?: ""
        tv_title.text = name
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        (list_question.adapter as TestMainPageAdapter).setstatetodefault()
    }

    override fun onPause() {
        super.onPause()
        (list_question.adapter as TestMainPageAdapter).setstatetodefault()
    }

    override fun initView() {
        titile.text = "题目预览"
        right_text.text = "清空"
        // The clear action starts hidden, and nothing in this class makes it visible again.
        right_text.visibility = View.GONE
        right_text.setTextColor(0xff76c4ff.toInt())
        adapter = TestMainPageAdapter(R.layout.item_test_main_page)

        list_question.layoutManager = LinearLayoutManager(this)
        // These settings are made before the adapter is attached, so its first bind already uses
        // type 4, preview mode and no add button.
        adapter.type = 4
        adapter.setIspreview(true)
        adapter.addBtnShow = false
        list_question.adapter = adapter
        list_question.isFocusable = false
        list_question.isFocusableInTouchMode = false

    }

    override fun initListener() {
        super.initListener()
        send_home_work.setOnClickListener {
            val i = Intent()
            i.putExtra("paperId", intent.getStringExtra("id")!!)
            // SendHomeWorkActivity gets the paper id and a type of 2.
            i.putExtra("type", 2)
            i.setClass(this@PreViewManMachineActivity, SendHomeWorkActivity::class.java)
            startActivity(i)
        }
        back_img.setOnClickListener {
            finish()
        }
        right_text.setOnClickListener {
            // The first lambda does nothing when the dialog is cancelled. On confirm, both
            // selections are nulled for every type, RefreshSelect carries the same list objects to
            // listeners, and the screen closes.
            DialogUtils.getinstence().showConfirmdia(this, "删除题目",
                "是否清空所有的题目？", {
                }, {
                    selectList.forEach {
                        it.selectQuestion = null
                        it.selectBigQuestion = null
                    }
                    EventBus.getDefault().post(Event.RefreshSelect(selectList))
                    finish()
                })

        }

        pre_view.setOnClickListener {
            // The trial run only starts when the paper shows a question or one is selected
            var isGo = adapter.data.isNotEmpty()
            // isGo also becomes true if any type has at least one big question or one single
            // question. With no rows and an empty selectList the empty-selection toast shows.
            selectList?.forEach {
                if (it?.selectBigQuestion != null && it.selectBigQuestion!!.size > 0) {
                    isGo = true
                }
                if (it?.selectQuestion != null && it.selectQuestion!!.size > 0) {
                    isGo = true
                }
            }
            if (isGo) {
                // All three permissions must be granted. A partial grant only shows the toast and
                // does not open the trial run.
                PermissionX.init(this@PreViewManMachineActivity).permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ).request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val i = Intent()
                        i.setClass(this@PreViewManMachineActivity, TestMainActivity::class.java)
                        startActivity(i)

                    } else {
                        Toast.makeText(this@PreViewManMachineActivity,
                                "请同意相关权限！", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this@PreViewManMachineActivity,
                        "当前题目为空无法试做", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {

    }

    override fun destoryData() {


    }

    override fun showerr(err: String) {
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {

    }

    override fun showTopBtn(datums: List<TeachTestTypeBean>, totalNum: Int) {
        // Only selectBigQuestion entries are flattened into rows, and a type whose
        // selectBigQuestion is null adds nothing. For example, two types holding 2 and 3 big
        // questions give 5 rows, and select_num shows "5".
        val list = arrayListOf<QuestionListBean>()
        datums.forEach {
            if (it.selectBigQuestion != null) {
                list.addAll(it.selectBigQuestion!!)
            }
        }
        adapter.setNewInstance(list)
        // The count is read after setNewInstance, so it matches the rows just set.
        select_num.text = "${adapter.data.size}"
    }

    override fun showQuestionList(data: List<QuestionListBean>) {
        (list_question.adapter as TestMainPageAdapter).setList(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CloseNotThis) {
        (list_question.adapter as TestMainPageAdapter).setstatetoDefaultWithOutSelect(event.testTopicAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.SelectOrNotUnitQuestion) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetTestListData) {
        // Answers a request from another screen by posting the rows currently in the list.
        EventBus.getDefault().post(Event.TestListData(adapter.data))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetPreViewPlayData) {
        // Hands back selectList, which is empty unless a ToPreViewPage event has arrived.
        EventBus.getDefault().post(Event.ToPreViewPlayPage(selectList))
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ToPreViewPage) {
        // The event's list is kept by reference, not copied, so the clear handler later edits the
        // same objects the event carried.
        selectList = event.questionList
        // The presenter answers through showTopBtn, which rebuilds the rows from these selections.
        present.getType(selectList)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ReMovePreViewItem) {
        // Only the count label is refreshed, from the adapter's current size; the rows themselves
        // are not reloaded here.
        select_num.text = "${adapter.data.size}"
    }
}
