/*
 * Hub screen that titles itself, lets the back image close it and sends each of three frames to a
 * different training screen. Its views are reached through the synthetic layout import, so the ids
 * used in initView and initListener must exist in the layout returned by getLayoutId. The answer
 * frame first asks for write-storage permission through PermissionX and opens its screen only when
 * the request reports everything granted. Otherwise it stays here and shows a short toast.
 */
package com.example.open_teach.modules.area_train

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.modules.paperanswer.PaperAnswerActivity
import com.example.open_teach.modules.paperlistener.PaperListenerActivity
import com.example.open_teach.regiontraining.activity.RegionTrainingEntryActivity

import com.permissionx.guolindev.PermissionX

import kotlinx.android.synthetic.main.activity_area_training.*

class AreaTrainingActivity : BaseActivity() {

    companion object {
        /**
         * Static entry point so callers can start this screen from any Context without building
         * the Intent themselves.
         */
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, AreaTrainingActivity::class.java))
        }
    }


    // The layout supplies titile, back_img and the three frame views used below.
    override fun getLayoutId(): Int {
        return R.layout.activity_area_training
    }

    override fun initView() {
        setDefaultStatusBar()
        // The title is set in code, so the layout's own title text is replaced each time the
        // screen is created.
        titile.text = "地区专练"
    }

    override fun initListener() {
        super.initListener()
        //返回
        back_img.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               // Closes only this screen and returns to whatever started it.
               finish()
            }


        })

        frame_area_train.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                // An explicit Intent is built here instead of calling an open helper on the
                // target.
                intent.setClass(this@AreaTrainingActivity, RegionTrainingEntryActivity::class.java)
                startActivity(intent)
            }

        })
        frame_listener.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                PaperListenerActivity.open(this@AreaTrainingActivity)
            }

        })
        frame_answer.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The request callback runs after the user answers the system dialog, and only
                // allGranted decides the outcome.
                PermissionX.init(this@AreaTrainingActivity)
                    .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            PaperAnswerActivity.open(this@AreaTrainingActivity)
                        } else {
                            // A denial keeps the user on this screen, and tapping the frame again
                            // repeats the permission request.
                            Toast.makeText(this@AreaTrainingActivity, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                        }
                    }
            }

        })
    }

    // Has no body because this screen keeps no data of its own to release.
    override fun destoryData() {
    }



}
