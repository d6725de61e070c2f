/*
 * Shows an invite card for one class and lets the user share a saved picture of it. initView
 * creates the presenter and asks it for the invite data of the class id from the intent. The
 * result comes back through showQrcode, which fills the card's text fields and loads the code
 * image. Tapping share_code asks for storage permissions, then saves a screenshot of the card to a
 * file on a background thread. The share popup opens only after that save, so each share callback
 * sends the freshly written path.
 */
package com.example.open_teach.myclass.activity

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.ImageUtil
import com.example.common.util.ShareUtil
import com.example.common.view.popups.ShareWayPopup
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.InviteQrCodeBean
import com.example.open_teach.myclass.present.InviteStudentPresent
import com.example.open_teach.myclass.view.InviteStudentView
import com.kongzue.dialog.v3.WaitDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import kotlin.concurrent.thread

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

class InviteStudentActivity:BaseActivity(),InviteStudentView,ShareWayPopup.IShareClicks {
    private lateinit var inviteStudentPresent: InviteStudentPresent
    /**
     * Holds the saved screenshot's file path; stays empty until a share_code save finishes, and
     * each share callback passes it on as the image.
     */
    var path = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_student
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslateStatusBar()
    }

    override fun destoryData() {

    }

    override fun initView() {
        findViewById<ImageView>(R.id.right_btn).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.exam_analysis).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.titile).text = "邀请成员"

        inviteStudentPresent = InviteStudentPresent()
        inviteStudentPresent.attachView(this)
        // If the intent has no classId extra, the request is made for class 0.
        inviteStudentPresent.getStudentQrCode(intent.getLongExtra("classId",0))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.activity_invite_share_link).setOnClickListener {
            ShareWayPopup(this,object :ShareWayPopup.IShareClicks{
                override fun friendsShare() {

                }
                override fun QQShare() {

                }

                override fun QQzoneShare() {

                }

                override fun wechatShare() {

                }
            }).showAtLocation(findViewById<TextView>(R.id.activity_invite_share_link), Gravity.BOTTOM, 0,0)
        }
        findViewById<TextView>(R.id.share_code).setOnClickListener {
            PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object :RequestCallback{
                    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
                        if (allGranted){
                            // The dismiss listener opens the share popup with this activity as the
                            // callback. The dialog is dismissed only after the file is written, so
                            // path is set before any share option can be picked.
                            WaitDialog.build(this@InviteStudentActivity).setMessage("请稍候").setOnDismissListener(){
                                ShareWayPopup(this@InviteStudentActivity,this@InviteStudentActivity).showAtLocation(this@InviteStudentActivity.findViewById<TextView>(R.id.activity_invite_share_link), Gravity.BOTTOM, 0,0)
                            }.showNoAutoDismiss()
                                .run {
                                    // Save a screenshot of the invite card off the main thread, then close the wait dialog
                                    thread {
                                        // Captures content_layout, the card area, so the picture
                                        // holds whatever showQrcode has filled in by then.
                                        val layout = findViewById<RelativeLayout>(R.id.content_layout)
                                        val myShot: Bitmap = ImageUtil.myShot(layout)
                                        // The file name carries the current time in milliseconds,
                                        // so each tap writes a new file. When
                                        // FileUtils.getImageDir() returns null, the file goes to
                                        // the app cache directory instead.
                                        path = ImageUtil.saveToSD(
                                                myShot,
                                                FileUtils.getImageDir() ?: this@InviteStudentActivity.cacheDir.absolutePath,
                                                "syjy${System.currentTimeMillis()}.png"
                                            )
                                        // Closing the wait dialog here fires the dismiss listener
                                        // above, which opens the popup.
                                        doDismiss()
                                    }
                                }
                        }else{
                            // Shown when any requested permission is denied; nothing is captured
                            // or shared.
                            Toast.makeText(this@InviteStudentActivity,"请同意相关权限！",Toast.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }
    override fun showLoding(msg: String) {

    }

    override fun showerr(err: String) {


    }

    override fun hideLoding() {

    }

    /**
     * Called by the presenter with the loaded invite data to fill in the card.
     */
    override fun showQrcode(data: InviteQrCodeBean.Data) {
        findViewById<TextView>(R.id.user_name).text = data.teacherName
        findViewById<TextView>(R.id.phone_code).text = data.telephone
        findViewById<TextView>(R.id.school_name).text = data.schoolName
        findViewById<TextView>(R.id.class_name).text = data.classesName
        // The QR image is loaded only when inviteUrl is non-null; the value is loaded as an image
        // address.
        data.inviteUrl?.let {
            Glide.with(this).load(data.inviteUrl).into(findViewById<ImageView>(R.id.qr_code))
        }
    }

    override fun wechatShare() {
        // The share methods differ only in the platform name; each passes path as the one
        // non-empty content argument.
        ShareUtil.showShare(Wechat.NAME,"","","",path,"",true)
    }
    override fun friendsShare() {
        ShareUtil.showShare(WechatMoments.NAME,"","","",path,"",true)
    }
    override fun QQShare() {
        ShareUtil.showShare(QQ.NAME,"","","",path,"",true)
    }
    override fun QQzoneShare() {
        ShareUtil.showShare(QZone.NAME,"","","",path,"",true)
    }
}
