/*
 * Shows a shadowed popup listing PopItemInfo entries with the train layouts. A tap closes it and
 * then passes the entry to onItemSelected.
 */
package com.example.open_teach.modules.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.R
import com.example.open_teach.login.bean.PopItemInfo
import com.lxj.xpopup.impl.PartShadowPopupView

class PopAttachPopupTrainView constructor(
    private val mContext: Context,
    private val list: List<PopItemInfo>,
    private val onItemSelected: ((PopItemInfo) -> Unit) = { }) : PartShadowPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.select_pop_window_recycler_train
    }

    override fun onCreate() {
        super.onCreate()
        // The adapter gets this new ArrayList holding copies of the references, not the
        // constructor's list.
        val list =java.util.ArrayList<PopItemInfo>()
        list.addAll(this.list)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = SelectPopAdapter(R.layout.select_pop_hour_item_train, list) {
                // Closing comes first, so the callback runs after dismiss has been requested.
                dismiss()
                onItemSelected.invoke(it)
            }
        }
    }
}
