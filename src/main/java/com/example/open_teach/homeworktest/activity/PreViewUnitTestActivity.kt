/*
 * Shows a preview list of the big questions chosen for a unit test and lets the user send them as
 * homework, try them, clear them or go back. Selection data arrives over EventBus: the screen
 * posts a request, receives the selection in a ToPreViewPage event, keeps it in selectList and
 * passes it to the presenter, whose showTopBtn callback flattens the big questions into the
 * adapter. Every button and event handler shares that selectList, and backList writes the
 * adapter's remaining rows back into it before posting RefreshSelect.
 */
package com.example.open_teach.homeworktest.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.example.open_teach.homeworktest.present.PreViewWordPresent
import com.example.open_teach.homeworktest.view.PreViewWordView
import com.example.open_teach.util.Event
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_pre_view_unit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreViewUnitTestActivity : BaseActivity(),PreViewWordView {
    /**
     * Read from the launching intent in initView; 1 makes back navigation finish without writing
     * selections back, while any other value, including a missing extra (0), rebuilds them.
     */
    private var flag = 0
    lateinit var present:PreViewWordPresent
    /**
     * Set only by the ToPreViewPage event; being lateinit, any handler or click that reads it
     * before that event throws.
     */
    lateinit var selectList: MutableList<TeachTestTypeBean>
    lateinit var adapter: TestMainPageAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_pre_view_unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setDefaultStatusBar()

        present = PreViewWordPresent()
        present.attachView(this)

        // Posted rather than sent at once, so the request goes out only after the current
        // main-thread work, including the rest of onCreate, has finished; the reply fills
        // selectList.
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(Event.GetPreViewData())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.setstatetodefault()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause and again on destroy, so the adapter's setstatetodefault is applied
        // whenever the screen leaves the foreground.
        adapter.setstatetodefault()
    }

    override fun destoryData() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetPreViewPlayData) {
        // Answers another screen's request with the shared selection, which needs ToPreViewPage to
        // have arrived first.
        EventBus.getDefault().post(Event.ToPreViewPlayPage(selectList))
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetTestListData) {
        // Replies with the rows currently shown, so removals made in this list are included.
        EventBus.getDefault().post(Event.TestListData(adapter.data))
    }
    override fun onBackPressed() {
        backList()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.SelectOrNotUnitQuestion) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ToPreViewPage) {
        selectList = event.questionList
        present.getType(selectList)

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ReMovePreViewItem) {
        // The handler removes nothing itself; the count is read from adapter.data as it stands
        // when the event arrives.
        select_num.text = "${adapter.data.size}"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CloseNotThis) {
        // Reads the adapter back from the list view; it is the same instance created in initView.
        val adapter = list_question.adapter as TestMainPageAdapter
        adapter.setstatetoDefaultWithOutSelect(event.testTopicAdapter)
    }
    override fun onResume() {
        super.onResume()

    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    override fun showTopBtn(datums: List<TeachTestTypeBean>, totalNum: Int) {
        // Only big questions are collected, so the count excludes small questions and beans with a
        // null selectBigQuestion add nothing. For example, beans holding 2, null and 3 big
        // questions give 5 rows.
        val selects = ArrayList<QuestionListBean>()
        for (item in datums){
            if (item.selectBigQuestion !=null)
               selects.addAll(item.selectBigQuestion!!)

        }
        adapter.setNewInstance(selects)
        select_num.text = "${adapter.data.size}"
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {

    }

    override fun initView() {
        // A missing intent or extra both fall back to 0.
        flag = intent?.extras?.getInt("flag",0)?:0
        titile.text = "题目预览"
        right_text.text = "清空"
        right_text.visibility = View.VISIBLE
        right_text.setTextColor(Color.parseColor("#FF76C4FF"))
        adapter = TestMainPageAdapter(R.layout.item_test_main_page)
        list_question.layoutManager = LinearLayoutManager(this)
        adapter.type = 4
        adapter.setIspreview(true)
        list_question.adapter = adapter
        list_question.isFocusable = false //禁止焦点
        list_question.isFocusableInTouchMode = false
    }

    override fun initListener() {
        super.initListener()
        send_btn.setOnClickListener {
            val ids = StringBuffer()
            val three_ids = StringBuffer()
            for (select in selectList){
                // Each bean feeds only one buffer: its big questions if it has any, otherwise its
                // small ones, so a bean holding both sends only big ids.
                if (select.selectBigQuestion?.isEmpty() == false &&  select.selectBigQuestion!!.size>0) {
                    for (question in select.selectBigQuestion!!) {
                        ids.append("${question.httpid}" + ",")
                    }
                }else if (select.selectQuestion?.isEmpty()==false && select.selectQuestion!!.size>0){
                    for (question in select.selectQuestion!!) {
                        three_ids.append("${question.httpid}" + ",")
                    }
                }
            }
            val it = Intent()
            it.putExtra("type",1)

            // Both buffers end with a comma that the substring drops: httpids 12 and 15 give
            // "12,15," and then "12,15". An empty buffer leaves its extra out entirely.
            if (three_ids.isNotEmpty()) it.putExtra("threeIds",three_ids.toString().substring(0,three_ids.length-1))
            if (ids.isNotEmpty()) it.putExtra("oneIds",ids.toString().substring(0,ids.length-1))
            it.setClass(this, SendHomeWorkActivity::class.java)
            startActivity(it)
        }
        back_img.setOnClickListener {
            backList()
        }
        right_text.setOnClickListener {
            // The first listener does nothing and so acts as cancel; only the second clears.
            DialogUtils.getinstence().showConfirmdia(
                this,
                "删除题目",
                "是否清空所有的题目？",
                View.OnClickListener {

                },
                View.OnClickListener {
                    EventBus.getDefault().post(Event.AssignClearAllBigItem())
                    // Big and small selections are both cleared in the shared beans before
                    // RefreshSelect is posted, so receivers get empty lists.
                    for (item in selectList){
                        item.selectQuestion = null
                        item.selectBigQuestion = null
                    }
                    EventBus.getDefault().post(Event.RefreshSelect(selectList))
                    finish()
                }
            )
        }
        pre_view.setOnClickListener {
            var isGo = false
            // Trying the test is allowed when any bean has at least one big or small selection;
            // small ones count here even though this list does not show them.
            for(item in selectList){
                if (item.selectBigQuestion !=null &&  item.selectBigQuestion!!.size > 0){
                    isGo = true
                }
                if (item.selectQuestion !=null &&  item.selectQuestion!!.size > 0){
                    isGo = true
                }
            }
            if (isGo) {
                // All three permissions must be granted; a partial grant shows the toast and does
                // not open the test screen.
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                    )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            startActivity(Intent().apply {
                                setClass(this@PreViewUnitTestActivity, TestMainActivity::class.java)
                            })
                        } else {
                            Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                        }
                    }
            }else{
                Toast.makeText(this, "当前题目为空无法试做", Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun backList() {
        // With flag 1 the caller's selection is left untouched.
        if (flag == 1){
            finish()
            return
        }
        // This clears every big-question selection first, so any question that was removed from
        // the preview list is also dropped from the caller's selection. The lists are then rebuilt
        // from what is still shown; small questions, which the preview does not list, are kept.
        for (item in selectList){
            item.selectBigQuestion = null
        }
        val d1s = ArrayList<QuestionListBean>()
        val d2s = ArrayList<QuestionListBean>()
        val d3s = ArrayList<QuestionListBean>()
        for (d in adapter.data){
            // Rows whose topicType is not "4", "5" or "6" match no branch and are dropped from the
            // selection.
            when(d.topicType){
                "4" ->{
                    d1s.add(d)
                }
                "5" ->{
                    d2s.add(d)
                }
                "6" ->{
                    d3s.add(d)
                }
            }
        }
        // Assumes selectList has at least four beans, with indexes 1 to 3 receiving types "4" to
        // "6"; index 0 keeps the null set by the loop above.
        selectList[1].selectBigQuestion = d1s
        selectList[2].selectBigQuestion = d2s
        selectList[3].selectBigQuestion = d3s
        EventBus.getDefault().post(Event.RefreshSelect(selectList))
        finish()
    }

}
