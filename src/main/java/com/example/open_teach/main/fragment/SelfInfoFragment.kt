/*
 * Sets up the profile tab from fragment_self_info. Each of its four rows, when tapped, asks
 * BaseFragment's intent helper to open one account or service screen.
 */
package com.example.open_teach.main.fragment

import android.view.View
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.account.activity.BecomeDaiLiActivity
import com.example.open_teach.account.activity.SettingsActivity
import com.example.open_teach.account.activity.UserInfoActivity
import com.example.open_teach.massage.activity.CustomerServiceAgentActivity

/**
 * The "my" tab of TeacherMainActivity (my_btn; missing from the tree, written from that caller):
 * it opens the profile, the settings hub, the agent application and the customer-service centre,
 * the account screens that nothing else starts.
 */
class SelfInfoFragment : BaseFragment() {
    override fun getPageName(): String = "我的"

    override fun getLayoutId(): Int = R.layout.fragment_self_info

    override fun initView(view: View) {
        // Each listener passes only an activity class. These ids must exist in fragment_self_info,
        // because findViewById's result is used without a null check.
        view.findViewById<View>(R.id.self_user_info).setOnClickListener { intent(UserInfoActivity::class.java) }
        view.findViewById<View>(R.id.self_settings).setOnClickListener { intent(SettingsActivity::class.java) }
        view.findViewById<View>(R.id.self_become_agent).setOnClickListener { intent(BecomeDaiLiActivity::class.java) }
        view.findViewById<View>(R.id.self_customer_service).setOnClickListener { intent(CustomerServiceAgentActivity::class.java) }
    }
}
