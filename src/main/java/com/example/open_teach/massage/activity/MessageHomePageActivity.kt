/*
 * Shows the message center list and keeps it current. initView registers for events, creates and
 * attaches the presenter, sets up the adapter and requests the list. The presenter answers through
 * setListData, which replaces the adapter's contents. A RefreshMessageList event sends the same
 * request again, and onDestroy unregisters so no events reach the destroyed screen.
 */
package com.example.open_teach.massage.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.open_main.bean.MessageListBean
import com.example.open_main.presenter.MessageHomepagePresenter
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.MessageCenterAdapter
import com.example.open_teach.massage.views.IMessageHomepageView
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageHomePageActivity : BaseActivity(), IMessageHomepageView {

    lateinit var adapter: MessageCenterAdapter
    lateinit var presenter: MessageHomepagePresenter

    private val layoutId = R.layout.activity_message

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        presenter = MessageHomepagePresenter()
        presenter.attachView(this)
        adapter = MessageCenterAdapter()
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        // The list is requested last because setListData uses the lateinit adapter, which must
        // already exist when the result arrives.
        presenter.getMesageList()
    }

    override fun initData() {
    }

    override fun showerr(err: String) {
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun destoryData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshMessageList) {
        presenter.getMesageList()
    }

    override fun setListData(listData: MutableList<MessageListBean.Data>) {
        // setNewInstance swaps in the given list as a whole, so each refresh replaces the earlier
        // items instead of adding to them.
        adapter.setNewInstance(listData as MutableList<MessageListBean.Data>)
    }
}
