/*
 * A plain BaseAdapter over TestType items that shows each refText in the platform's
 * simple_list_item_1 row.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.example.open_teach.homeworktest.bean.TestType

/**
 * Lists the texts of the word-recording test; the selected one is highlighted.
 */
class TestWordListAdapter(private val context: Context, private val list: List<TestType>) : BaseAdapter() {

    /**
     * -1 matches no position, so nothing is highlighted until setSelectItem is called.
     */
    private var selectItem = -1

    /**
     * Only stores the index; the list shows it once the adapter redraws, for example after
     * notifyDataSetChanged.
     */
    fun setSelectItem(position: Int) {
        selectItem = position
    }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.text = list[position].refText
        text.setTextColor(Color.parseColor("#333333"))
        // Both colours are set every time because a recycled row keeps the background of the
        // position it showed before.
        view.setBackgroundColor(Color.parseColor(if (position == selectItem) "#FFB0D8FF" else "#FFFFFFFF"))
        return view
    }
}
