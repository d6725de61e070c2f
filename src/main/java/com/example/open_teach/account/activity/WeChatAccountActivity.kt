/*
 * Shows a class invite card with the teacher, school, class and a QR code, using the
 * invite-student layout. It hides that layout's right button and analysis text and sets its own
 * title. InviteStudentPresent is attached in initView and asked for the code of the "classId"
 * extra. The result comes back through showQrcode. Two texts open a ShareWayPopup whose share
 * callbacks are all empty.
 */
package com.example.open_teach.account.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.view.popups.ShareWayPopup
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.InviteQrCodeBean
import com.example.open_teach.myclass.present.InviteStudentPresent
import com.example.open_teach.myclass.view.InviteStudentView

class WeChatAccountActivity : BaseActivity(), InviteStudentView {
    private lateinit var inviteStudentPresent: InviteStudentPresent

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_student
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslateStatusBar()
    }
    /**
     * The right button and analysis label come from the shared invite layout. They are made
     * INVISIBLE rather than GONE, so they still take up their space.
     */
    @SuppressLint("WrongConstant")
    override fun initView() {
        findViewById<ImageView>(R.id.right_btn).setVisibility(View.INVISIBLE);
        findViewById<TextView>(R.id.exam_analysis).setVisibility(View.INVISIBLE);
        findViewById<TextView>(R.id.titile).setText("邀请成员")
        inviteStudentPresent = InviteStudentPresent()
        inviteStudentPresent.attachView(this)
        // When the intent has no "classId" extra, 0 is sent as the class id.
        inviteStudentPresent.getStudentQrCode(intent.getLongExtra("classId", 0))

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@WeChatAccountActivity.finish()
                }
            })
        // The popup appears at the bottom, anchored to this share-link text view.
        findViewById<TextView>(R.id.activity_invite_share_link)
            .setOnClickListener(object : View.OnClickListener {
                @SuppressLint("WrongConstant")
                override fun onClick(v: View?) {
                    ShareWayPopup(this@WeChatAccountActivity, object :
                        ShareWayPopup.IShareClicks {
                        override fun QQShare() {
                        }

                        override fun QQzoneShare() {
                        }

                        override fun wechatShare() {
                        }

                        override fun friendsShare() {
                        }

                    }).showAtLocation(
                        findViewById<View>(R.id.activity_invite_share_link),
                        Gravity.BOTTOM, 0, 0
                    )
                }
            })
        // This tap also anchors its popup to the share-link view, not to the share_code view, so
        // both taps place the popup the same way.
        findViewById<TextView>(R.id.share_code)
            .setOnClickListener(object : View.OnClickListener {
                @SuppressLint("WrongConstant")
                override fun onClick(v: View?) {
                    //点击邀请二维码
                    ShareWayPopup(this@WeChatAccountActivity, object :
                        ShareWayPopup.IShareClicks {
                        override fun QQShare() {
                        }

                        override fun QQzoneShare() {
                        }

                        override fun wechatShare() {
                        }

                        override fun friendsShare() {
                        }

                    }).showAtLocation(
                        findViewById<View>(R.id.activity_invite_share_link),
                        Gravity.BOTTOM, 0, 0
                    )
                }
            });
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

    /**
     * The four text fields are set as received. The QR image is loaded with Glide only when
     * inviteUrl is not null, so a null URL leaves the qr_code view as it was.
     */
    override fun showQrcode(data: InviteQrCodeBean.Data) {
        findViewById<TextView>(R.id.user_name).setText(data.teacherName)
        findViewById<TextView>(R.id.phone_code).setText(data.telephone)
        findViewById<TextView>(R.id.school_name).setText(data.schoolName)
        findViewById<TextView>(R.id.class_name).setText(data.classesName)
        data.inviteUrl?.let {
            Glide.with(this).load(data.inviteUrl).into(findViewById<ImageView>(R.id.qr_code))
        }
    }


}
