/*
 * A BaseQuickAdapter over strings with the caller's row layout; the null second argument starts it
 * with no data.
 */
package com.example.open_teach.myclass.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R

/**
 *名称    年级列表适配器
 * Plain text rows: each String item is shown in the row's item_name label. MyClassFragment and
 * EditClassActivity fill the grade and class lists of the dia_choose_class dialog with it.
 */
class GradeAdapter(val layoutres: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutres, null) {
    /**
     * The row layout passed as layoutres must contain item_name.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.item_name, item)
    }
}
