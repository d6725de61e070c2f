/*
 * Shows a QR code and share text fetched through ConnectServicePresent, and lets the user share a
 * screenshot of that screen. initView settles the token before calling the presenter's
 * getServiceInfo. The token comes from the intent extra first, then from stored preferences. The
 * result of getServiceInfo arrives in showInfo. The token field holds the value while onPause
 * blanks the stored copy, and onResume writes it back.
 */
package com.example.open_teach.login.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.ImageUtil
import com.example.common.util.ShareUtil
import com.example.open_teach.R
import com.example.open_teach.login.bean.ServiceInfoBean
import com.example.open_teach.login.present.ConnectServicePresent
import com.example.open_teach.login.view.ConnectServiceView
import com.kongzue.dialog.v3.WaitDialog
import kotlinx.android.synthetic.main.activity_connect_service.*
import kotlin.concurrent.thread

class ConnectServiceActivity : BaseActivity(), ConnectServiceView {

  private lateinit var connectServicePresent: ConnectServicePresent

  override fun getLayoutId(): Int {
    return R.layout.activity_connect_service
  }

  /**
   * Only copy of the token while the activity is paused, since onPause blanks the stored
   * preference.
   */
  private var token: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTranslateStatusBar()

  }

  override fun onPause() {
    super.onPause()
    // Blanks the stored token whenever the screen leaves the foreground; onResume restores it from
    // the field.
    SPUtils.getInstance().put("token", "")
    MyApplication.clearToken()
  }

  override fun onResume() {
    super.onResume()
    SPUtils.getInstance().put("token", token)
  }

  override fun initListener() {
    super.initListener()
    iv_back.setOnClickListener {
      finish()
    }
    share_code.setOnClickListener {
      // keep the back button out of the screenshot
      iv_back.visibility = View.INVISIBLE
      // Set on the worker thread before doDismiss runs, so the dismiss listener gets the saved
      // file path instead of the empty starting value.
      var path = ""
      var waitdia = WaitDialog.build(this)
        .setMessage("请稍候")
        .setCancelable(true)
        .setOnDismissListener {
          // Opens the share flow with only the saved image path filled in; the other text
          // arguments are passed empty.
          ShareUtil.showShare(
            null,
            "",
            "",
            "",
            path,
            "",
            true
          )
        }
      waitdia.showNoAutoDismiss()
      thread() {
        // The view is captured off the main thread while the back button is hidden; the button
        // becomes visible again only after the capture returns.
        var bitmap: Bitmap = ImageUtil.myShot(spead_bg)
        runOnUiThread {
          iv_back.visibility = View.VISIBLE
          share_code.visibility = View.VISIBLE
        }
        // The file name carries the current time in milliseconds, for example the prefix followed
        // by 12345 and .png, so repeated shares write separate files.
        path = ImageUtil.saveToSD(
          bitmap,
          FileUtils.getImageDir(),
          "syjy" + System.currentTimeMillis() + ".png"
        )
        waitdia.doDismiss()
      }
    }
  }


  override fun initView() {
    // A null or empty extra is ignored in favour of the stored token. Whichever value wins is
    // written back to preferences before the presenter is created.
    val getToken = intent.getStringExtra("token")
    if (!getToken.isNullOrEmpty()) {
      token = getToken
    }
    if (token.isEmpty()) {
      token = SPUtils.getInstance().getString("token", "")
    }
    SPUtils.getInstance().put("token", token)

    connectServicePresent = ConnectServicePresent()
    connectServicePresent.attachView(this)
    connectServicePresent.getServiceInfo()
  }

  override fun showLoding(msg: String) {
  }

  override fun hideLoding() {
  }

  override fun showerr(err: String) {

  }

  override fun destoryData() {
  }

  override fun showInfo(data: ServiceInfoBean) {
    // Reads imgUrl and shareText from the nested data object of the response.
    Glide.with(this).load(data.data.imgUrl).into(qr_code)
    service_phone.text = data.data.shareText.toString()
  }


}
