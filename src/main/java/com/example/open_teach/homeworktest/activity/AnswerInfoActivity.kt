/*
 * Shows the answer records for one assignment in a list. initView creates and attaches the
 * presenter, gives the RecyclerView a linear layout and an AnswerInfoAdapter, and requests records
 * for the "assignClassesId" extra. The presenter answers through showList, which replaces the
 * adapter's items. The loading and error callbacks do nothing.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.core.BaseMvpView
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.AnswerInfoAdapter
import com.example.open_teach.homeworktest.bean.AnsInfoBean
import com.example.open_teach.homeworktest.present.AnswerInfoPresent
import com.example.open_teach.homeworktest.view.AnswerInfoView

class AnswerInfoActivity : BaseActivity(), AnswerInfoView {
    override fun getLayoutId(): Int {
        return R.layout.activity_answer_info
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
    }

    private lateinit var answerInfoPresent: AnswerInfoPresent
    override fun initView() {
        answerInfoPresent = AnswerInfoPresent()
        answerInfoPresent.attachView(this)
        findViewById<RecyclerView>(R.id.activity_student_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.activity_student_list).adapter =
            AnswerInfoAdapter(R.layout.item_answer_info)
        // The request goes out only when the extra is present. Without it no load starts and the
        // list stays empty.
        if (intent.getStringExtra("assignClassesId") != null) answerInfoPresent.homeWorkRecord(
            intent.getStringExtra("assignClassesId")!!
        )
    }

    override fun destoryData() {
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    /**
     * This relies on initView having already installed an AnswerInfoAdapter, since it casts the
     * adapter. setNewInstance replaces the shown items rather than appending to them.
     */
    override fun showList(data: List<AnsInfoBean.Data>) {
        (findViewById<RecyclerView>(R.id.activity_student_list).adapter as AnswerInfoAdapter).setNewInstance(
            data as MutableList<AnsInfoBean.Data>
        )
    }
}
