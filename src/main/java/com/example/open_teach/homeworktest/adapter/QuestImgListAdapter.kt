/*
 * Renders the image options of one question and records the chosen option on the shared
 * TestQuestionThreeVO. When examType is 2 the list only shows results: a right or wrong mark over
 * the student's pick, and a right mark over the standard answer. Otherwise the marks are hidden,
 * and a tap selects one option, scores the question and reports it through shouldRefreshLister.
 * Taps count only after setCanClick(true). Set examType and testQuestionThreeVO before binding,
 * since convert reads both.
 */
package com.example.open_teach.homeworktest.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.R

class QuestImgListAdapter(layoutres: Int) :
    BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {

    /**
     * 2 means result mode, where marks are drawn and taps are ignored; any other value means
     * answering mode.
     */
    var examType = 0

    /**
     * The question this adapter scores; while it is null, no result marks are drawn and taps only
     * move the selection.
     */
    var testQuestionThreeVO: TestQuestionThreeVO? = null

    private var canClick = false

    var shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister? = null

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        if (examType==2){
            testQuestionThreeVO?.let {
                // Example: standardAnswer "B" and the student picked "C". Row C gets the wrong
                // mark, row B the right mark, and every other row is hidden.
                if (it.studentAnswers == item.option){
                    //选中的是正确的
                    if (it.studentAnswers == it.standardAnswer){
                        holder.setGone(R.id.right_btn,false)
                        holder.setImageResource(R.id.right_btn,R.mipmap.jiexi_right)
                    }else{
                        //选中是错误的
                        holder.setGone(R.id.right_btn,false)
                        holder.setImageResource(R.id.right_btn,R.mipmap.jiexi_wrong)
                    }
                }else{
                    if (item.option == it.standardAnswer){
                        //就是标准答案，正确答案
                        holder.setGone(R.id.right_btn,false)
                        holder.setImageResource(R.id.right_btn,R.mipmap.jiexi_right)
                    }else{
                        holder.setGone(R.id.right_btn,true)
                    }
                }
            }
        }else{
            holder.setGone(R.id.right_btn,true)
        }

        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.img_icon))
        // A selected option gets a blue background with white text; the others get a
        // transparent-gray background with gray text.
        if (item.isselected) {
            holder.setBackgroundResource(R.id.select_option, R.drawable.ov_blue)
        } else {
            holder.setBackgroundResource(R.id.select_option, R.drawable.ov_tran_gray)
        }
        if (item.isselected) {
            holder.setTextColor(R.id.select_option, 0xffffffff.toInt())
        } else {
            holder.setTextColor(R.id.select_option, 0xff666666.toInt())
        }
        holder.setText(R.id.select_option, item.option)
        holder.getView<RelativeLayout>(R.id.item_question_list).setOnClickListener {
            if (canClick && examType != 2) {
                // Every option is walked so that only options sharing the tapped httpid end up
                // selected, which keeps the choice single.
                data.forEach {
                    if (it.httpid == item.httpid) {
                        it.isselected = true
                        testQuestionThreeVO?.let { ter->
                            ter.studentAnswers = it.option
                            //设置了正确答案
                            if (ter.standardAnswer == ter.studentAnswers){
                                ter.correctType = 1
                                ter.studentFraction = ter.fraction
                            }else{
                                ter.correctType = 2
                                ter.studentFraction = 0.0
                            }
                            // The question is flagged as answered before the listener gets it, so
                            // the receiver sees the final answer, score and flag together.
                            ter.isAnsWerQuestion = true
                            shouldRefreshLister?.refresh(testQuestionThreeVO!!)
                        }
                    } else {
                        it.isselected = false
                    }
                }
                // The whole list is redrawn because the previously selected option may sit on any
                // row.
                notifyDataSetChanged()
            }
        }
    }
}
