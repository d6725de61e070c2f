package com.example.open_teach.main.fragment

import android.view.View
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.account.activity.SettingsActivity
import com.example.open_teach.account.activity.UserInfoActivity

/**
 * The "my" tab of TeacherMainActivity (my_btn; missing from the tree, written from that caller):
 * it opens the profile and the settings hub, the account screens that nothing else starts.
 */
class SelfInfoFragment : BaseFragment() {
    override fun getPageName(): String = "我的"

    override fun getLayoutId(): Int = R.layout.fragment_self_info

    override fun initView(view: View) {
        view.findViewById<View>(R.id.self_user_info).setOnClickListener { intent(UserInfoActivity::class.java) }
        view.findViewById<View>(R.id.self_settings).setOnClickListener { intent(SettingsActivity::class.java) }
    }
}
