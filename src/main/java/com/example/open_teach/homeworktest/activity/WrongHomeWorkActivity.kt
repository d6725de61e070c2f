/*
 * Lists wrong questions in a vertical list driven by EventBus events. A RefreshWrongHomeWorkList
 * event stores its filters and label and asks the presenter for that page, whose result arrives in
 * showWrongList. Tapping select_grade passes the stored filters as extras to
 * WrongHomeWorkTypeActivity. A DeleteWrongQuestion event asks for confirmation, remembers the id
 * and requests deletion. deletesuccess then drops the matching row locally instead of reloading
 * the list.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.WrongQuestionAdapter
import com.example.open_teach.homeworktest.bean.WrongHomeWorkBean
import com.example.open_teach.homeworktest.present.WrongHomeWorkPresent
import com.example.open_teach.homeworktest.view.WrongHomeWorkView
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongHomeWorkActivity : BaseActivity(), WrongHomeWorkView {

    private lateinit var wrongHomeWorkPresent : WrongHomeWorkPresent

    /**
     * These filters stay empty strings until the first refresh event, so opening the filter screen
     * before one arrives sends empty extras.
     */
    private var classId = ""
    private var assignType = ""
    private var errorRate = ""
    private var timeType = ""
    private var showStrs = ""

    /**
     * Holds the id of the question confirmed for deletion, so that deletesuccess, which receives
     * no id, can find its row.
     */
    private var homeworkId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_wrong_home_work
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
        //注册事件
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread, so it can update the label and views directly. The filters are
     * saved before the request so that a later visit to the filter screen carries them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshWrongHomeWorkList){
        findViewById<TextView>(R.id.teach_name).text = event.showStr
        classId = event.classesId
        assignType = event.assignType
        errorRate = event.errorRate
        timeType = event.timeType
        showStrs = event.showStr
        wrongHomeWorkPresent.wrongQuestionPage(event.classesId,event.assignType,event.errorRate,event.timeType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.DeleteWrongQuestion){
        // Cancel does nothing. Only the confirm button stores the id and sends the delete, so
        // homeworkId always names the last confirmed question.
        DialogUtils.getinstence().showConfirmdia(this,"删除错题","是否删除选中的错题？",
            View.OnClickListener {
                //取消
            },
            View.OnClickListener {
                //确定
                homeworkId = event.id
                wrongHomeWorkPresent.deleteWrongQuestion(event.id)
            })
    }

    override fun initView() {
        wrongHomeWorkPresent = WrongHomeWorkPresent()
        wrongHomeWorkPresent.attachView(this)
        findViewById<TextView>(R.id.titile).text = "错题袋"
        findViewById<RecyclerView>(R.id.home_work_list).layoutManager = LinearLayoutManager(this)
        // Together with the empty view set right after, an empty result shows no_data_layout
        // instead of a blank list.
        findViewById<RecyclerView>(R.id.home_work_list).adapter = WrongQuestionAdapter(R.layout.item_wrong_home_work)
        (findViewById<RecyclerView>(R.id.home_work_list).adapter as WrongQuestionAdapter).setEmptyView(R.layout.no_data_layout)
    }

    override fun destoryData() {

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.select_grade).setOnClickListener {
            val intent = Intent()
            intent.putExtra("classId",classId)
            intent.putExtra("assignType",assignType)
            intent.putExtra("errorRate",errorRate)
            intent.putExtra("timeType",timeType)
            intent.putExtra("showStrs",showStrs)
            intent.setClass(this,WrongHomeWorkTypeActivity::class.java)
            startActivity(intent)
        }
    }

    override fun showWrongList(data: MutableList<WrongHomeWorkBean.Data>) {
        (findViewById<RecyclerView>(R.id.home_work_list).adapter as WrongQuestionAdapter).setNewInstance(data)
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun deletesuccess() {
        Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show()
        // The loop keeps the index of the last row whose assignClassesId, as a string, equals
        // homeworkId, and that row is then removed from the adapter.
        var index = 0
        for (data in (findViewById<RecyclerView>(R.id.home_work_list).adapter as WrongQuestionAdapter).data) {
            if (data.assignClassesId.toString() == homeworkId) {
                index = (findViewById<RecyclerView>(R.id.home_work_list).adapter as WrongQuestionAdapter).data.indexOf(data)
            }
        }
        (findViewById<RecyclerView>(R.id.home_work_list).adapter as WrongQuestionAdapter).removeAt(index)
    }

}
