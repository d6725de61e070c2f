/*
 * Shows an about screen with the installed app's version name. It links to the account log-off,
 * follow-us, privacy-policy and service-agreement screens. The follow-us screen opens only after
 * both external-storage permissions are granted through PermissionX. The privacy and service links
 * both open TextActivity and differ only in the "title" extra they pass.
 */
package com.example.open_teach.account.activity

import android.Manifest
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.permissionx.guolindev.PermissionX

class AboutUsActivity:BaseActivity() {
    /**
     * Kept in a field and returned by getLayoutId.
     */
    private val layoutId:Int = R.layout.activity_about_us
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setDefaultStatusBar()
        // Reads the version name at runtime instead of storing it in the layout.
        findViewById<TextView>(R.id.tv_version).text = AppUtils.getAppVersionName()
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.zhuxiao_btn).setOnClickListener {
            val intent = Intent()
            intent.setClass(this,LogOffActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_tencent_number).setOnClickListener {
            // Runs the permission request each time the view is tapped. If any permission is
            // denied, the screen only shows a toast and stays put.
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted){
                        val intent = Intent()
                        intent.setClass(this,FocusUsActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this,"请同意相关权限！",Toast.LENGTH_SHORT).show()
                    }
                }
        }
        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener {
            val intent = Intent()
            // TextActivity receives only this title string.
            intent.putExtra("title","隐私政策")
            intent.setClass(this,TextActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.service_view).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title","服务协议")
            intent.setClass(this,TextActivity::class.java)
            startActivity(intent)
        }
    }

    override fun destoryData() {

    }

}
