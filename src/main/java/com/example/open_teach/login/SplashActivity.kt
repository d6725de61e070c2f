/*
 * Runs at app launch and routes the user by the FIRST_LOGIN preference and the stored token. On
 * the first launch it shows a consent dialog with clickable agreement and policy links. The push,
 * Mob and Bugly SDKs are started only when the user taps agree. Agreeing stores FIRST_LOGIN as 1,
 * so later launches skip the dialog and go to either the main screen or the login screen.
 */
package com.example.open_teach.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.account.activity.TextActivity
import com.example.open_teach.login.activity.FirstGuildActivity
import com.example.open_teach.login.activity.LoginMainActivity
import com.example.open_teach.main.activity.TeacherMainActivity
import com.igexin.sdk.IUserLoggerInterface
import com.igexin.sdk.PushManager
import com.mob.MobSDK
import com.tencent.bugly.crashreport.CrashReport

class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 显示第一次授权弹窗
     */
    private fun showYinSiAndTipsPop() {
        // The dialog is built from the dia_yinsi_fuwu layout and centered; its content, tv_reject
        // and tv_agree views are looked up below.
        val schooldia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_yinsi_fuwu, Gravity.CENTER
        )
        val view: TextView = schooldia.findViewById<TextView>(R.id.content)
        val builder = SpannableStringBuilder()
        // The text names each document twice, once in quotes and once in 《》 brackets; only the
        // bracketed forms receive spans.
        val sequence =
            "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款。包括但不限于:为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并" +
                    "管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。"
        builder.append(sequence)
        // Each clickable span opens TextActivity with a title extra that matches the bracketed
        // name it covers.
        val span: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.putExtra("title", "服务协议")
                intent.setClass(this@SplashActivity, TextActivity::class.java)
                this@SplashActivity.startActivity(intent)
            }
        }
        val span1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.putExtra("title", "隐私政策")
                intent.setClass(this@SplashActivity, TextActivity::class.java)
                this@SplashActivity.startActivity(intent)
            }
        }
        val span2 = ForegroundColorSpan(Color.parseColor("#76C4FF"))
        // indexOf matches the bracketed 《服务协议》, not the earlier quoted one, and +6 is its length
        // including both brackets, so the range covers exactly that title.
        builder.setSpan(
            span2,
            sequence.indexOf("《服务协议》"),
            sequence.indexOf("《服务协议》") + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            span,
            sequence.indexOf("《服务协议》"),
            sequence.indexOf("《服务协议》") + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The same +6 rule applies to 《隐私政策》, which is also six characters including its brackets.
        builder.setSpan(
            span1,
            sequence.indexOf("《隐私政策》"),
            sequence.indexOf("《隐私政策》") + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            span2,
            sequence.indexOf("《隐私政策》"),
            sequence.indexOf("《隐私政策》") + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //使用ClipableSpan 必须激活  否则无效
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = builder
        schooldia.findViewById<TextView>(R.id.tv_reject)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Declining reports a refused grant to MobSDK and closes the splash without
                    // writing FIRST_LOGIN, so the dialog appears again on the next launch.
                    MobSDK.submitPolicyGrantResult(false, null);
                    this@SplashActivity.finish()
                }

            })
        schooldia.findViewById<TextView>(R.id.tv_agree)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The push SDK logs each of its messages to logcat under the PUSH_LOG tag.
                    PushManager.getInstance().initialize(MyApplication.context)
                    PushManager.getInstance().setDebugLogger(MyApplication.context, object :
                        IUserLoggerInterface {
                        override fun log(s: String?) {
                            Log.i("PUSH_LOG", s)
                        }
                    })
                    MobSDK.init(MyApplication.context)
                    MobSDK.submitPolicyGrantResult(true, null);
                    initCrashReport()
                    // Storing 1 makes initView take the token-routing branch on every later
                    // launch.
                    SPUtils.getInstance().put("FIRST_LOGIN", 1)
                    val intent = Intent()
                    intent.setClass(this@SplashActivity, FirstGuildActivity::class.java)
                    this@SplashActivity.startActivity(intent)
                    // The dialog is dismissed before the activity finishes, so it is not left
                    // attached to a finishing activity.
                    schooldia.dismiss()
                    this@SplashActivity.finish()
                }
            })
        // Tapping outside does not close the dialog, so the user has to press agree or reject.
        schooldia.setCanceledOnTouchOutside(false)
        schooldia.show();
        // After show(), the dialog window is widened to the full width of the default display.
        val windowManager: WindowManager = getWindowManager()
        val display: Display = windowManager.getDefaultDisplay()
        val window: Window = schooldia.getWindow()!!
        val lp: WindowManager.LayoutParams = window.getAttributes()
        lp.width = display.getWidth().toInt() //设置宽度
        window.setAttributes(lp)
    }

    override fun initView() {
        val instance = SPUtils.getInstance()
        // getInt returns 0 when FIRST_LOGIN has never been written, which is the case until the
        // user taps agree.
        if (instance.getInt("FIRST_LOGIN", 0) == 0) {
            showYinSiAndTipsPop()

        } else {
            val token = MyApplication.getoken()
            // A null or empty token sends the user to login; any other token goes straight to the
            // teacher main screen.
            if (token != null && token.isNotEmpty()) {
                val intent = Intent()
                intent.setClass(this, TeacherMainActivity::class.java)
                this.startActivity(intent)
            } else {
                val intent = Intent()
                intent.setClass(this, LoginMainActivity::class.java)
                this.startActivity(intent)
            }
            // Only this branch finishes here; on the first-launch branch the splash stays open
            // until one of the dialog buttons finishes it.
            finish()
        }
    }

    override fun destoryData() {

    }

    private fun initCrashReport() {
        // The third argument, false, turns off Bugly's debug mode.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
    }

}
