/*
 * Shows a list of messages fetched by MessageOfNotifyPresent with the argument 3 in a vertical
 * RecyclerView. initView builds the presenter, attaches this activity as its view, wires the
 * adapter and then asks for data. The answer arrives through showList, which replaces the
 * adapter's items and posts Event.RefreshMessageList on the default EventBus. refresh repeats the
 * same request, and errors appear as short toasts.
 */
package com.example.open_teach.massage.activity

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.view.MessageOfNotifyView
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.MessageOfClassAdapter
import com.example.open_teach.massage.present.MessageOfNotifyPresent
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_message_of_new_class.*

import org.greenrobot.eventbus.EventBus

class MessageOfClassActivity : BaseActivity(), MessageOfNotifyView {

    override fun getLayoutId(): Int = R.layout.activity_message_of_new_class

    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent
    lateinit var adapter: MessageOfClassAdapter
    override fun initView() {
        messageOfNotifyPresent = MessageOfNotifyPresent()
        // Attach before any request so the presenter has a view to report showList or showerr to.
        messageOfNotifyPresent.attachView(this)
        setDefaultStatusBar()
        adapter = MessageOfClassAdapter()
        // The adapter holds the same presenter instance that this activity is attached to.
        adapter.messageOfNotifyPresent = messageOfNotifyPresent
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter.setEmptyView(R.layout.no_data_layout)
        messageOfNotifyPresent.getNotifyMessage(3)
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
        Toast.makeText(this , err , Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {
    }

    override fun refresh() {
        messageOfNotifyPresent.getNotifyMessage(3)
    }

    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        adapter.setNewInstance(list as MutableList<SingleMessageListBean.MessageBean>?)
        EventBus.getDefault().post(Event.RefreshMessageList())
    }
}
