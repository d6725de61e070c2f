/*
 * A BaseQuickAdapter of plain strings whose row layout is chosen by the caller.
 */
package com.example.open_teach.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R

/**
 * Project adapter (missing from the tree, written from its callers TeacherMainActivity and
 * SettingsActivity): the lines of a new version's description in the update dialog, one text row
 * each.
 */
class UpdateAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    /**
     * Puts each line into update_msg_text, so the layout passed in must contain that id.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.update_msg_text, item)
    }
}
