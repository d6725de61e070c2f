/*
 * Previews the teacher's chosen test questions grouped by question type: a tab indicator sits over
 * a pager that the user cannot swipe, and buttons send the selection, clear it or go back. On
 * create the activity registers with EventBus, starts the sound engine, attaches the presenter and
 * posts a GetPreViewPlayData request. selectList is shared state filled only when a
 * ToPreViewPlayPage event arrives, and the counting, send, clear and back actions all read it.
 * showTopBtn and showSmallList are the view callbacks that fill the indicator and the pager.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.PreViewPlayWordAdapter
import com.example.open_teach.homeworktest.adapter.PreViewTypeAdapter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.present.PreViewWordPlayPresent
import com.example.open_teach.homeworktest.view.PreViewWordView
import com.example.open_teach.util.Event
import com.example.open_teach.util.SoundTestUtil

import kotlinx.android.synthetic.main.activity_key_word.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreViewWordPlayActivity : BaseActivity(), PreViewWordView {
    lateinit var present: PreViewWordPlayPresent
    lateinit var adapter: PreViewPlayWordAdapter
    /**
     * Set only by the ToPreViewPlayPage handler, so any handler that reads it before that event
     * has arrived throws UninitializedPropertyAccessException.
     */
    lateinit var selectList: MutableList<TeachTestTypeBean>

    override fun getLayoutId() = R.layout.activity_key_word

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        SoundTestUtil.initEngine(this)
        present = PreViewWordPlayPresent()
        present.attachView(this)
        // Posting defers the data request to a later pass of the main loop, so it is sent after
        // onCreate has finished.
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(Event.GetPreViewPlayData())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: com.example.common.util.Event.RefreshSpeakUI) {
        // Only the page currently shown is refreshed, through the testadapter of the type at the
        // pager's current position.
        val data = (list_question.adapter as PreViewPlayWordAdapter).data
        data[list_question.currentItem].testadapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        (list_question.adapter as PreViewPlayWordAdapter).setstatetodefault(list_question.currentItem)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ToPreViewPlayPage) {
        selectList = event.questionList
        selectList.forEach { bean ->
            // only the first small question starts out selected
            bean.selectQuestion?.let {
                // For example, with three small questions the flags become true, false, false.
                if (it.isNotEmpty())
                    it.forEachIndexed { index, testQuestionThreeVO ->
                        testQuestionThreeVO.isSelected = index == 0
                    }
            }
            // types that have big questions drop their small question selection
            bean.selectBigQuestion?.let {
                if (it.isNotEmpty()) {
                    // A type with a non-empty big question list loses its small list, so the
                    // counting and send steps use only its big questions.
                    bean.selectQuestion = null
                }
            }
        }
        present.getType(selectList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ToPreViewPlayPageJson) {
        val content = event.questionList
        Log.d("sssa", "onTabChangeEvent: $content")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ReMovePreViewItem) {
        // Counts the remaining questions across all types; for example, one type with 2 big
        // questions plus another with 3 small ones gives 5.
        var size: Int = 0
        selectList.forEach {
            if ((it.selectBigQuestion?.isNotEmpty() == true)) {
                size += it.selectBigQuestion!!.size
            }
            if (it.selectQuestion?.isNotEmpty() == true) {
                size += it.selectQuestion?.size!!
            }
        }
        select_num.text = "${size}"
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        (list_question.adapter as PreViewPlayWordAdapter).setstatetodefault(list_question.currentItem)
        super.onPause()
    }

    override fun showTopBtn(datums: List<TeachTestTypeBean>, totalNum: Int) {
        val commonNavigator = CommonNavigator(this)
        val preViewTypeAdapter = PreViewTypeAdapter()
        val fragmentContainerHelper = FragmentContainerHelper(indicator_list)
        preViewTypeAdapter.fragmentContainerHelper = fragmentContainerHelper
        preViewTypeAdapter.mDataList = datums
        preViewTypeAdapter.setOnIndicatorSelectListener(object : PreViewTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                (list_question.adapter as PreViewPlayWordAdapter).setstatetodefault(list_question.currentItem)
                list_question.currentItem = index
            }
        })
        commonNavigator.adapter = preViewTypeAdapter
        indicator_list.navigator = commonNavigator
        // The total shown comes from the presenter's count, and the ReMovePreViewItem handler
        // later replaces it with its own count.
        select_num.text = totalNum.toString()
        // The cast requires the presenter to pass a MutableList; the adapter takes the same list
        // that backs the indicator.
        adapter.setNewInstance(datums as MutableList<TeachTestTypeBean>)
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {
        // Expects a non-empty list, and its first small question starts out selected.
        list[0].isSelected = true
        adapter.data.forEach { bean ->
            if (bean.selectBigQuestion != null) {
                if (bean.selectQuestion != null) {
                    bean.selectQuestion!!.addAll(list as MutableList<TestQuestionThreeVO>)
                } else {
                    bean.selectQuestion = list as MutableList<TestQuestionThreeVO>
                }
                adapter.notifyItemChanged(adapter.data.indexOf(bean))
            }
        }
    }

    override fun initView() {
        val rightTextColor = 0xFF76C4FF.toInt()
        titile.text = "题目试做"
        right_text.setTextColor(rightTextColor)
        adapter = PreViewPlayWordAdapter(R.layout.item_preview)
        list_question.adapter = adapter
        // With swiping off, the page changes only through the indicator listener.
        list_question.isUserInputEnabled = false
    }


    override fun initListener() {
        super.initListener()
        send_btn.setOnClickListener {
            // ids gathers big question httpids and threeIds small question httpids, each followed
            // by a comma.
            val ids = StringBuffer()
            val threeIds = StringBuffer()
            selectList.forEach {
                // Each type contributes either its big questions when that list is non-empty, or
                // otherwise its small questions, never both.
                if (it.selectBigQuestion.isNullOrEmpty()) {
                    if (!it.selectQuestion.isNullOrEmpty()) {
                        if (it.selectQuestion!!.size > 0) {
                            it.selectQuestion!!.forEach {
                                threeIds.append("" + it.httpid + ",")
                            }
                        }
                    }
                } else {
                    if (it.selectBigQuestion!!.size > 0) {
                        it.selectBigQuestion!!.forEach {
                            ids.append(it.httpid.toString() + ",")
                        }
                    }
                }
            }

            val intent = Intent()
            // type is always 0 here.
            intent.putExtra("type", 0)
            if (threeIds.isNotEmpty()) {
                // Drops the trailing comma, so "4,7," becomes "4,7"; an extra is left out when its
                // buffer is empty.
                intent.putExtra("threeIds", threeIds.toString().substring(0, threeIds.length - 1))
            }
            if (ids.isNotEmpty()) {
                intent.putExtra("oneIds", ids.toString().substring(0, ids.length - 1))
            }
            intent.setClass(this, SendHomeWorkActivity::class.java)
            startActivity(intent)
        }
        back_img.setOnClickListener {
            // Returns the current selection to listeners before closing.
            EventBus.getDefault().post(Event.RefreshSelect(selectList))
            finish()
        }
        right_text.setOnClickListener {
            // The first listener does nothing; the second clears both lists on every type, posts
            // the emptied selection and closes.
            DialogUtils.getinstence().showConfirmdia(this, "删除题目", "是否清空所有的题目？", View.OnClickListener {
            }, View.OnClickListener {
                selectList.forEach {
                    it.selectQuestion = null
                    it.selectBigQuestion = null
                }
                EventBus.getDefault().post(Event.RefreshSelect(selectList))
                finish()
            })
        }
        pre_view.setOnClickListener {
            // Stays true only when every type has both lists null or empty, and only then is the
            // empty-selection toast shown.
            var noSelect: Boolean = true
            selectList.forEach {
                if (it.selectBigQuestion != null && it.selectBigQuestion!!.size > 0) {
                    noSelect = false
                }
                if (it.selectQuestion != null && it.selectQuestion!!.size > 0) {
                    noSelect = false
                }
            }
            if (noSelect) {
                Toast.makeText(this, "当前题目为空无法试做", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()
    }

    override fun destoryData() {

    }
}
