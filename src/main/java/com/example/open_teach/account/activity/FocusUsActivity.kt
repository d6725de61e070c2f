/*
 * Shows a QR image loaded with Glide and lets the user share a screenshot of it. Tapping the share
 * button hides the back arrow and the share button and shows a wait dialog. A background thread
 * then captures the spead_bg view, restores the two controls on the UI thread, saves the bitmap to
 * the image directory and records the file in path. Dismissing the wait dialog opens
 * ShareWayPopup, whose callbacks send that path to ShareUtil for the chosen platform. path is
 * written before doDismiss, so the popup only opens after the file is saved.
 */
package com.example.open_teach.account.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.ImageUtil
import com.example.common.util.ShareUtil
import com.example.common.view.popups.ShareWayPopup
import com.example.open_teach.R
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.ruffian.library.widget.RTextView

import kotlin.concurrent.thread

class FocusUsActivity :BaseActivity(),ShareWayPopup.IShareClicks{
    override fun getLayoutId(): Int
        = R.layout.activity_focus_us

    override fun destoryData() {

    }

    override fun initView() {
        setTranslateStatusBar()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        Glide.with(this)
                .load("https://open.weixin.qq.com/qr/code?username=ExampleAccount")
                .into(findViewById<ImageView>(R.id.iv_qr_code))
    }
    /**
     * Path of the last saved screenshot; it stays empty until the first capture finishes.
     */
    private var path:String=""
    override fun initListener() {
        super.initListener()
        findViewById<RTextView>(R.id.share_code).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The arrow and the share button stay hidden while the capture runs and come back
                // once it returns.
                findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE
                findViewById<RTextView>(R.id.share_code).visibility = View.INVISIBLE
                val waitdia: TipDialog = WaitDialog.build(this@FocusUsActivity)
                        .setCancelable(true)
                        .setMessage("请稍候")
                        .setOnDismissListener {
                            // Built in the dismiss listener so the share choices appear only after
                            // the wait dialog closes.
                            val sharePop = ShareWayPopup(this@FocusUsActivity, this@FocusUsActivity)
                            sharePop.showAtLocation(findViewById<View>(R.id.spead_bg), Gravity.BOTTOM, 0, 0)
                        }
                // The dialog does not close on a timer; the worker thread closes it once the image
                // is saved.
                waitdia.showNoAutoDismiss()
                thread {
                    val bitmap = ImageUtil.myShot(findViewById(R.id.spead_bg))
                    runOnUiThread {
                        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                        findViewById<RTextView>(R.id.share_code).visibility = View.VISIBLE
                    }
                    // The file name is the prefix, the current time in milliseconds and ".png", so
                    // each capture gets a new file.
                    path =   ImageUtil.saveToSD(bitmap, FileUtils.getImageDir() , "syjy" + System.currentTimeMillis() + ".png")
                    waitdia.doDismiss()
                }
            }
        })
    }

    /**
     * The four share callbacks differ only in the platform name passed with the saved image path.
     */
    override fun wechatShare() {
         ShareUtil.showShare(Wechat.NAME, "",  "",  "", path,"", true)
    }

    override fun friendsShare() {
        ShareUtil.showShare(WechatMoments.NAME,  "",  "",  "", path,"", true)
    }

    override fun QQShare() {
        ShareUtil.showShare(QQ.NAME,  "",  "",  "", path, "", true)
    }

    override fun QQzoneShare() {
        ShareUtil.showShare(QZone.NAME,  "",  "",  "", path, "", true)
    }

}
