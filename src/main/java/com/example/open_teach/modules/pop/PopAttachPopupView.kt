/*
 * Shows a shadowed popup listing PopItemInfo entries with the plain select_pop_item layout. A tap
 * closes it and hands the entry to onItemSelected.
 */
package com.example.open_teach.modules.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.R
import com.example.open_teach.login.bean.PopItemInfo
import com.lxj.xpopup.impl.PartShadowPopupView

class PopAttachPopupView constructor(
    private val mContext: Context,
    private val list: List<PopItemInfo>,
    private val onItemSelected: ((PopItemInfo) -> Unit) = { }
) : PartShadowPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.select_pop_window_recycler
    }

    override fun onCreate() {
        super.onCreate()
        // The constructor list is copied into a fresh ArrayList before it reaches the adapter.
        val list = ArrayList<PopItemInfo>()
        list.addAll(this.list)

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(mContext)
            // This uses the same SelectPopAdapter as the train popup, differing only in the item
            // layout it inflates.
            adapter = SelectPopAdapter(R.layout.select_pop_item, list) {
                dismiss()
                onItemSelected.invoke(it)
            }
        }
    }
}
