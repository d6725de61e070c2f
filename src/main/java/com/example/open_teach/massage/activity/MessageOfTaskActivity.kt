/*
 * Lists messages requested from MessageOfNotifyPresent with the argument 4 through a
 * MessageOfTaskAdapter, using the same layout as the system screen under its own title. initView
 * attaches this activity to the presenter, wires the list and only then sends the request.
 * showList then passes the items to the adapter and posts Event.RefreshMessageList on the default
 * EventBus.
 */
package com.example.open_teach.massage.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.view.MessageOfNotifyView
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.MessageOfTaskAdapter
import com.example.open_teach.massage.present.MessageOfNotifyPresent
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_message_of_system.*

import org.greenrobot.eventbus.EventBus

class MessageOfTaskActivity : BaseActivity(), MessageOfNotifyView {

    override fun getLayoutId(): Int = R.layout.activity_message_of_system

    lateinit var adapter: MessageOfTaskAdapter
    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent

    override fun initView() {
        setDefaultStatusBar()
        messageOfNotifyPresent = MessageOfNotifyPresent()
        messageOfNotifyPresent.attachView(this)
        title_view.setTitleContent("作业消息")
        adapter = MessageOfTaskAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        adapter.setEmptyView(R.layout.no_data_layout)
        // The adapter and presenter must be set up before this call, since showList reads the
        // lateinit adapter and would throw if it were still unset.
        messageOfNotifyPresent.getNotifyMessage(4)
    }

    override fun destoryData() {

    }

    override fun refresh() {
    }

    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        adapter.setList(list)
        EventBus.getDefault().post(Event.RefreshMessageList())
    }

    override fun showLoding(msg: String) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    override fun showerr(err: String) {
        TODO("Not yet implemented")
    }
}
