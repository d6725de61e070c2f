/*
 * Lets the user send a comment for an assignment, either typed by hand or, with the auto switch
 * on, as a list of model comments loaded by the presenter. initView attaches the activity to
 * HomeWorkCommentPresent and asks for the model comments only when the intent carries
 * assignClassesId. The presenter answers through showModelComment, finishpage or showerr. The
 * lateinit datas list is shared by the send button and the switch listener, and both check that it
 * is initialized before reading it.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.HomeWorkCommentAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkCommentBean
import com.example.open_teach.homeworktest.present.HomeWorkCommentPresent
import com.example.open_teach.homeworktest.view.HomeWorkCommentView
import com.ruffian.library.widget.RTextView

import org.greenrobot.eventbus.EventBus

class HomeWorkCommentActivity : BaseActivity(), HomeWorkCommentView {

    private lateinit var homeWorkCommentPresent: HomeWorkCommentPresent
    /**
     * Stays unset until showModelComment runs, and reading it before then throws, so every reader
     * first checks isInitialized.
     */
    private lateinit var datas: List<HomeWorkCommentBean.Data>
    override fun getLayoutId(): Int = R.layout.activity_home_work_comment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        homeWorkCommentPresent = HomeWorkCommentPresent()
        homeWorkCommentPresent.attachView(this)
        findViewById<RecyclerView>(R.id.comment_model).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.comment_model).adapter =
            HomeWorkCommentAdapter(R.layout.item_home_work_comment)
        // Without this extra no request is made, so datas never gets a value and turning on auto
        // mode only ever shows a toast.
        if (intent.getStringExtra("assignClassesId") != null) {
            homeWorkCommentPresent.getHomeWorkComment()
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<RTextView>(R.id.tv_send).setOnClickListener {
            // Auto mode reads datas, which exists only after showModelComment ran; a send tapped
            // before then only shows a toast.
            if (findViewById<Switch>(R.id.is_auto).isChecked) {
                if (!this::datas.isInitialized) {
                    Toast.makeText(this, "正在加载！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // In auto mode a missing studentId is sent as an empty string, whereas manual mode
                // picks a different overload instead.
                val studentId = intent.getStringExtra("studentId") ?: ""
                homeWorkCommentPresent.sendHomeWorkComment(
                    intent.getStringExtra("assignClassesId")!!,
                    datas, studentId
                )
            } else {
                val studentId = intent.getStringExtra("studentId")
                // A null or empty studentId picks the two-argument call; for example, "" goes here
                // and the student argument is dropped.
                if (studentId.isNullOrEmpty()) {
                    homeWorkCommentPresent.sendHomeWorkCommentByHandle(
                        intent.getStringExtra("assignClassesId")!!,
                        findViewById<ClearEditText>(R.id.commit_content).text.toString()
                    )
                } else {
                    homeWorkCommentPresent.sendHomeWorkCommentByHandle(
                        intent.getStringExtra("assignClassesId")!!,
                        findViewById<ClearEditText>(R.id.commit_content).text.toString(),
                        studentId
                    )
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ClearEditText>(R.id.commit_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send stays enabled when there is text; with empty text it follows the switch.
                // For example, clearing the field while auto is off disables send.
                if (findViewById<ClearEditText>(R.id.commit_content).text.isNullOrEmpty()) {
                    findViewById<RTextView>(R.id.tv_send).isEnabled =
                        findViewById<Switch>(R.id.is_auto).isChecked
                } else {
                    findViewById<RTextView>(R.id.tv_send).isEnabled = true
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // If datas is not yet loaded, the switch stays checked but the list, the field and the
        // button keep their previous state.
        findViewById<Switch>(R.id.is_auto).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (this::datas.isInitialized) {
                    findViewById<RecyclerView>(R.id.comment_model).visibility = View.VISIBLE
                    findViewById<ClearEditText>(R.id.commit_content).isEnabled = false
                    findViewById<RTextView>(R.id.tv_send).isEnabled = true
                    (findViewById<RecyclerView>(R.id.comment_model).adapter as HomeWorkCommentAdapter).setNewInstance(
                        datas as MutableList<HomeWorkCommentBean.Data>
                    )
                } else {
                    Toast.makeText(this, "正在加载！", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Turning auto off applies the same enable rule as the text watcher, so send is
                // enabled only for a non-empty field.
                findViewById<ClearEditText>(R.id.commit_content).isEnabled = true
                findViewById<RTextView>(R.id.tv_send).isEnabled =
                    !findViewById<ClearEditText>(R.id.commit_content).text.isNullOrEmpty()
                // INVISIBLE hides the list but keeps its layout space, unlike GONE.
                findViewById<RecyclerView>(R.id.comment_model).visibility = View.INVISIBLE
            }
        }


    }

    override fun showModelComment(data: List<HomeWorkCommentBean.Data>) {

        // Only stores the list and does not refresh the adapter; the list is shown the next time
        // the switch is turned on.
        datas = data
    }

    override fun finishpage() {
        // The refresh event is posted on the default EventBus before the activity closes.
        EventBus.getDefault().post(Event.ReFreshHomeWork())
        finish()
    }

    override fun showerr(err: String?) {
        // The message must be non-null, since the !! throws otherwise.
        Toast.makeText(this, err!!, Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {

    }

    /**
     * The loading callbacks are empty, so nothing is shown while the presenter works.
     */
    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }
}
