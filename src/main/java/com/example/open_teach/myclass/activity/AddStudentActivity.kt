/*
 * Hosts a two-page ViewPager2 under two tab labels and keeps the label highlight in step with the
 * page in both directions. Tapping a label styles it at once and moves the pager to that label's
 * page constant. Swiping goes through onPageSelected, which restyles the labels by position: 0
 * maps to phone_code and any other position maps to student_code. A tap that changes the page
 * therefore styles the labels twice, first directly and then from the page callback.
 */
package com.example.open_teach.myclass.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.myclass.adapter.AddStudentPageAdapter

class AddStudentActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_student
    }

    override fun destoryData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()

    }

    override fun initView() {

        // The adapter receives this activity, and the pager keeps up to two pages beyond the
        // visible one alive.
        findViewById<ViewPager2>(R.id.activity_add_student_viewPage).adapter = AddStudentPageAdapter(this)
        // 设置缓存页数
        findViewById<ViewPager2>(R.id.activity_add_student_viewPage).offscreenPageLimit = 2
        // The first highlight goes to phone_code, which matches page 0, the pager's starting page.
        chooseAddStudentType(findViewById(R.id.phone_code))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        // item 点击
        findViewById<TextView>(R.id.phone_code).setOnClickListener {
            chooseAddStudentType(findViewById<TextView>(R.id.phone_code))
            // The highlight stays consistent only if PAGE_SING_ADD is position 0 and PAGE_MUT_ADD
            // is not, because onPageSelected decides by position.
            findViewById<ViewPager2>(R.id.activity_add_student_viewPage).currentItem = AddStudentPageAdapter.PAGE_SING_ADD
        }

        findViewById<TextView>(R.id.student_code).setOnClickListener {
            chooseAddStudentType(findViewById<TextView>(R.id.student_code))
            findViewById<ViewPager2>(R.id.activity_add_student_viewPage).currentItem = AddStudentPageAdapter.PAGE_MUT_ADD
        }

        // viewpager2 滑动
        findViewById<ViewPager2>(R.id.activity_add_student_viewPage).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position is mapped back to its label, so a swipe moves the highlight the
                // same way a tap does.
                when (position) {
                    0 -> chooseAddStudentType(findViewById<TextView>(R.id.phone_code))
                    else -> chooseAddStudentType(findViewById<TextView>(R.id.student_code))
                }
            }
        })
    }

    // 当选择paged激活
    private fun chooseAddStudentType(textview: TextView) {
        // The check compares view references. Any TextView other than phone_code takes the
        // student_code branch.
        if (textview == findViewById<TextView>(R.id.phone_code)) {
            if (findViewById<TextView>(R.id.phone_code) != null) {
                // The active label gets 18sp, colour 0xFF75C3FE and fake bold. The inactive label
                // gets 15sp, 0xFF333333 and normal weight.
                findViewById<TextView>(R.id.phone_code).textSize = 18f
                findViewById<TextView>(R.id.phone_code)
                    .setTextColor(0xFF75C3FE.toInt())
                findViewById<TextView>(R.id.phone_code).paint.isFakeBoldText = true
            }
            if (findViewById<TextView>(R.id.student_code) != null) {
                findViewById<TextView>(R.id.student_code).textSize = 15f
                findViewById<TextView>(R.id.student_code)
                    .setTextColor(0xFF333333.toInt())
                findViewById<TextView>(R.id.student_code).paint.isFakeBoldText = false
            }
        } else {
            if (findViewById<TextView>(R.id.student_code) != null) {
                findViewById<TextView>(R.id.student_code).textSize = 18f
                findViewById<TextView>(R.id.student_code)
                    .setTextColor(0xFF75C3FE.toInt())
                findViewById<TextView>(R.id.student_code).paint.isFakeBoldText = true
            }
            if (findViewById<TextView>(R.id.phone_code) != null) {
                findViewById<TextView>(R.id.phone_code).textSize = 15f
                findViewById<TextView>(R.id.phone_code)
                    .setTextColor(0xFF333333.toInt())
                findViewById<TextView>(R.id.phone_code).paint.isFakeBoldText = false
            }
        }
    }
}
