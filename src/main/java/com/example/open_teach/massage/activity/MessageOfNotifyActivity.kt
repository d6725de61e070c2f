/*
 * Lists messages requested from MessageOfNotifyPresent with the argument 1, using a
 * MessageOfNotifyAdapter in a vertical RecyclerView under a fixed title. The presenter is created
 * and given this activity as its view before the request, so the result can come back through
 * showList. showList hands the items to the adapter and posts Event.RefreshMessageList on the
 * default EventBus.
 */
package com.example.open_teach.massage.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.view.MessageOfNotifyView
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.MessageOfNotifyAdapter
import com.example.open_teach.massage.present.MessageOfNotifyPresent
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_message_of_system.*

import org.greenrobot.eventbus.EventBus

class MessageOfNotifyActivity : BaseActivity(),MessageOfNotifyView {

    override fun getLayoutId(): Int {
        return R.layout.activity_message_of_system
    }

    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent
    lateinit var adapter: MessageOfNotifyAdapter
    override fun initView() {
        messageOfNotifyPresent = MessageOfNotifyPresent()
        messageOfNotifyPresent.attachView(this)
        setDefaultStatusBar()
        adapter = MessageOfNotifyAdapter()
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        // The no_data_layout view stands in whenever the adapter holds no items, such as before
        // the first result or after an empty list.
        adapter.setEmptyView(R.layout.no_data_layout)
        messageOfNotifyPresent.getNotifyMessage(1)
        title_view.tvTitle.text="通知"
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun destoryData() {
    }

    override fun refresh() {
    }

    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        adapter.setList(list)
        EventBus.getDefault().post(Event.RefreshMessageList())
    }
}
