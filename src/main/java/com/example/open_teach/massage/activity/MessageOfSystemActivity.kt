/*
 * Lists messages requested from MessageOfNotifyPresent with the argument 2, shown through a
 * MessageOfSystemAdapter under a title set by setTitleContent. It shares the
 * activity_message_of_system layout with the notify and task screens, so recycler_view and
 * title_view come from the same synthetic bindings. Results reach showList, which hands them to
 * the adapter and posts Event.RefreshMessageList.
 */
package com.example.open_teach.massage.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.view.MessageOfNotifyView
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.MessageOfSystemAdapter
import com.example.open_teach.massage.present.MessageOfNotifyPresent
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_message_of_system.*

import org.greenrobot.eventbus.EventBus

class MessageOfSystemActivity : BaseActivity(),MessageOfNotifyView {

    override fun getLayoutId(): Int = R.layout.activity_message_of_system
    lateinit var adapter: MessageOfSystemAdapter
    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent

    override fun initView() {
        setDefaultStatusBar()
        messageOfNotifyPresent = MessageOfNotifyPresent()
        // Attaching here, before getNotifyMessage below, gives the presenter its view to report
        // to.
        messageOfNotifyPresent.attachView(this)
        title_view.setTitleContent("系统消息")
        adapter = MessageOfSystemAdapter()
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter.setEmptyView(R.layout.no_data_layout)
        messageOfNotifyPresent.getNotifyMessage(2)
    }


    override fun destoryData() {

    }

    override fun refresh() {
    }

    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        adapter.setList(list)
        // The event goes out after every list, empty ones included, so subscribers on the default
        // bus hear of each load.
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
