/*
 * Binds fill-in answer rows. Each row shows its sort number and an EditText whose text is saved
 * into testQuestionThreeVO and graded against its standardAnswer on every change. Every row writes
 * to that same shared object, not to its own TestQuestionFour item. The current watcher is kept in
 * the EditText's tag, so a recycled view carries only one watcher at a time. An examType of 2
 * hides the input, and an examType of 3 rebinds the row after each edit.
 */
package com.example.open_teach.homeworktest.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R
import java.util.Locale

class InputAdapter(val layoutres: Int, private val sortIndex: Boolean = true) :
    BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres, null) {

    /**
     * Assign this before binding; while it is null, no saved text is shown and edits are neither
     * stored nor graded.
     */
    var testQuestionThreeVO: TestQuestionThreeVO? = null
    var examType = 0

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        holder.getView<TextView>(R.id.order_number).text = "${item.sort}."
        holder.getView<TextView>(R.id.order_number).visibility = if(sortIndex) View.VISIBLE else View.GONE

        val editText = holder.getView<EditText>(R.id.select_num)
        // The watcher of the last bind goes first, so setting the text below fires none.
        (editText.getTag(R.id.select_num) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        val sequence = testQuestionThreeVO?.studentAnswers
        // Only a non-empty saved answer that the field does not already hold is written into it.
        if (!sequence.isNullOrEmpty() && editText.text.toString() != sequence) {
            holder.setText(R.id.select_num, sequence)
        }
        editText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
                KeyboardUtils.showSoftInput(v)
            }
        })
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                testQuestionThreeVO?.studentAnswers = editText.text.toString()
                // Grade case-insensitively, ignoring surrounding whitespace
                if (testQuestionThreeVO?.studentAnswers?.lowercase(Locale.getDefault())?.trim() == testQuestionThreeVO?.standardAnswer?.lowercase(Locale.getDefault())?.trim()) {
                    // A match sets correctType 1 and awards the full fraction, or 0.0 when
                    // fraction is null; for example, "Apple " against "apple" earns full marks.
                    testQuestionThreeVO?.correctType = 1
                    testQuestionThreeVO?.studentFraction =
                        testQuestionThreeVO?.fraction ?: 0.0
                } else {
                    testQuestionThreeVO?.correctType = 2
                    testQuestionThreeVO?.studentFraction = 0.0
                }
                testQuestionThreeVO?.isAnsWerQuestion = true
                if (examType == 3){
                    // Rebinding runs convert again, and convert removes this watcher before
                    // touching the text.
                    notifyItemChanged(data.indexOf(item))
                }

            }

        }
        editText.addTextChangedListener(watcher)
        // Tagged under R.id.select_num so the next bind of this view can find the watcher and
        // remove it.
        editText.setTag(R.id.select_num, watcher)
        if (examType == 2){
            holder.setVisible(R.id.select_num,false)
            holder.setVisible(R.id.devide,false)
        }else{
            holder.setVisible(R.id.select_num,true)
            holder.setVisible(R.id.devide,true)
        }

    }
}
