/*
 * Provides a portrait-only base screen whose onCreate runs a fixed sequence: build the loading
 * dialog, inject router extras, inflate getLayoutId(), style the status bar, then call initView,
 * initData and initListener in that order. Subclasses can therefore rely on views and injected
 * fields inside those hooks. The class records the most recently started instance in a shared
 * companion field. It swallows touch-downs that arrive within 500 ms of the previous one, and on
 * destroy it unregisters from EventBus before calling destoryData. Helpers cover navigation by
 * class or router path, title bar wiring, keyboard hiding, status bar styling and resolving picked
 * image paths.
 */
package com.example.common.core

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.common.R
import com.example.common.util.ActivityUtil
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * PHOTO and CAMERA are the request codes getFilePath branches on. foregroundActivity is
     * overwritten in each onStart, so it holds the last started screen of any subclass; reading it
     * before any onStart has run throws UninitializedPropertyAccessException.
     */
    companion object {
        val PHOTO = 0
        val CAMERA = 1
        // 栈顶Activity
       lateinit var foregroundActivity: BaseActivity
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun destoryData()

    open fun cancelLoadDialog() {}

    protected open fun initData() {}

    protected open fun initListener() {}

    /**
     * Created in initLoad before setContentView, so subclasses can use it from initView onward.
     */
    lateinit var mLoadDialog: Dialog

    /**
     * Time in ms of the last ACTION_DOWN seen by isFastClick; reset to 0 in onDestroy.
     */
    var lastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so mLoadDialog exists before any subclass hook is called.
        initLoad()
        // Injection comes before initView so router-injected fields are already filled when
        // subclass setup reads them.
        ARouter.getInstance().inject(this)

        setContentView(getLayoutId())

        setStatusBar()
        initView()
        initData()
        initListener()
    }

    override fun setContentView(layoutResID: Int) {
        // Every layout set through this override locks the screen to portrait before inflating.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.setContentView(layoutResID)
    }

    protected open fun setStatusBar() {
        initImmersionBar(R.color.white)
    }

    protected open fun initImmersionBar(b: Int){
        val mImmersionBar = immersionBar
        // A zero resource id skips recoloring and only applies init.
        if (b != 0) {
            mImmersionBar?.statusBarColor(b)
        }
        mImmersionBar?.init()
    }

    open fun setAndroidNativeLightStatusBar(activity: AppCompatActivity, dark: Boolean) {
        val decorView: View = activity.getWindow().decorView
        if (dark) {
            // dark=true sets the light status bar flag, which draws dark icons; both branches keep
            // the layout fullscreen so content can draw behind the bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * Activity的跳转传值方法
     */
    fun intent(mActivity: Class<*>) {
        val intent: Intent = Intent(this, mActivity)
        startActivity(intent)
    }
    fun intentByRouter(path: String) {
        // Navigation goes through ARouter with this activity as the launching context.
        ARouter.getInstance().build(path).navigation(this)
    }
    /**
     * Activity的跳转传值方法
     */
    fun intent(mActivity: Class<*>, bundle: Bundle) {
        val intent: Intent = Intent(this, mActivity)
        intent.putExtras(bundle)
        startActivity(intent)

    }
    /**
     * Activity的跳转传值方法
     */
    fun intentByRouter(
        path: String,
        bundle: Bundle
    ) {
        ARouter.getInstance().build(path).with(bundle).navigation(this)

    }

    /**
     * load弹框初始化
     */
    private fun initLoad() {
        mLoadDialog = ProgressDialog(this)
        mLoadDialog?.run {
            setCanceledOnTouchOutside(false);
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(
                    dialog: DialogInterface?, keyCode: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Back while the dialog shows first lets subclasses react through
                    // cancelLoadDialog, then cancels the dialog; returning false leaves the key
                    // event unconsumed.
                    if (mLoadDialog.isShowing && keyCode === KeyEvent.KEYCODE_BACK) {
                        cancelLoadDialog()
                        mLoadDialog.cancel()
                    }
                    return false
                }
            })

        }
    }

    /**
     * title左侧按钮的点击事情
     */
    protected open fun onClickTitleLeft(view: View?) {
        // Hides the soft keyboard before finishing the screen.
        ActivityUtil.closeKeyboard(this)
        finish()
    }

    /**
     * 初始化EventBus
     */
    protected fun registerEventBus() {
        EventBus.getDefault().register(this@BaseActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded so screens that never called registerEventBus are not unregistered.
        if (EventBus.getDefault().isRegistered(this@BaseActivity)){
            EventBus.getDefault().unregister(this@BaseActivity)
        }
        destoryData()
        lastClickTime = 0
    }

    protected open fun initTitle(strContent:String) {

        val ibLeft = findViewById<View>(R.id.tilt_left_img) as ImageView
        val tvCentre = findViewById<View>(R.id.tilt_tv) as TextView

        ibLeft.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                closeKeyboard(this@BaseActivity)
                finish()
            }
        })

        if (null != strContent && strContent.isEmpty()) {
            tvCentre.text = ""
        } else {
            tvCentre.text = strContent
        }
    }

    open fun closeKeyboard(context: Context) {
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The context must be an Activity, otherwise the cast throws ClassCastException; nothing
        // is hidden when no view has focus.
        val view = (context as Activity).currentFocus
        view?.run {
            val token = view.applicationWindowToken
            if (null != token)
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    override fun onStart() {
        super.onStart()
        foregroundActivity = this
    }

    /**
     * 获取相册选择返回文件，或者相机拍照返回文件
     */
    fun getFilePath(fileName: String?, requestCode: Int, data: Intent?): String? {
        // 相机
        if (requestCode === CAMERA) {
            // For the camera the caller's fileName is returned unchanged and data is not read.
            return fileName
        }
        // 相册
        if (requestCode === PHOTO) {
            // The gallery branch needs a non-null data Intent; a null one throws
            // NullPointerException here.
            val datas: Uri? = data!!.data
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // managedQuery ties the cursor to this activity's lifecycle; the DATA column is read
            // from the first row.
            val cursor = managedQuery(
                datas,
                proj, null, null, null
            )
            val column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val path = cursor.getString(column_index)
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close()
            }
            return path
        }
        // Any other request code yields null.
        return null
    }

    /**
     * 修改状态栏颜色，支持5.0以上版本
     */
    protected fun changeStatusBarColor(colorId: Int, blackTextColor: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!blackTextColor) {
                // The color is only applied when the Helper call for the requested text mode
                // returns non-zero.
                if (Helper.statusBarDarkMode(this) != 0) {
                    window.setStatusBarColor(AppUtil.INSTANCE.getColor(colorId))
                }
            } else {
                if (blackTextColor && Helper.statusBarLightMode(this) != 0) {
                    window.setStatusBarColor(AppUtil.INSTANCE.getColor(colorId))
                }
            }
        }
    }

    /**
     * 初始化标题
     *
     * @param strContent 标题文字
     * @param resRight   标题右侧按钮资源
     */
    protected open fun initTitle(strContent: String?, strRight: String?, resRight: Int) {
        // Forwards with resLeft 0 so the layout's own left icon stays, plus -1, -1 and false for
        // the remaining options; a null strContent or strRight throws NullPointerException.
        initTitle(0, strContent!!, strRight!!, resRight, -1, -1, false)
    }

    protected open fun initTitle(
        resLeft: Int, strContent: String, strRight: String, resRight: Int, strRightColor: Int,
        bkgRight: Int, isShowImgStrLef: Boolean
    ) {
        val ibLeft =  findViewById<ImageView>(R.id.tilt_left_img)
        val tvCentre =  findViewById<TextView>(R.id.tilt_tv)

        if (0 != resLeft) {
            ibLeft.setBackgroundResource(resLeft)
        }
        ibLeft.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Unlike the one-argument initTitle, the left button here routes through
                // onClickTitleLeft, so subclasses can override what it does.
                onClickTitleLeft(p0)
            }
        })
        if (null != strContent && strContent.isEmpty()) {
            tvCentre.text = ""
        } else {
            tvCentre.text = strContent
        }
    }

    /**
     * 默认状态栏
     */
    fun setDefaultStatusBar(
        color: Int = R.color.white,
        isDarkFont: Boolean = true
    ) {
        // fitsSystemWindows(true) keeps content below the status bar, whereas
        // setTranslateStatusBar passes false so content extends under the transparent bar.
        ImmersionBar.with(this)
            .statusBarColor(color)
            .statusBarDarkFont(isDarkFont)
            .fitsSystemWindows(true)
            .apply {
                init()
                init()
            }

    }

    /**
     * 透明（沉浸式)状态栏
     */
    fun setTranslateStatusBar(
        isDarkFont: Boolean = true
    ) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(isDarkFont)
            .fitsSystemWindows(false)
            .apply {
                init()
                init()
            }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is filtered; returning true consumes it so no child sees the press.
        // Example: downs at 1000 ms and 1300 ms are 300 ms apart, so the second is dropped.
        if (ev?.action === MotionEvent.ACTION_DOWN && isFastClick()) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 是否快速点击
     */
    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        var isClick = false
        // lastClickTime is updated even for swallowed taps, so taps every 400 ms keep being
        // dropped after the first; the first down after creation compares against 0 and passes.
        if ((currentTime - lastClickTime) < 500) {
            isClick = true
        }
        lastClickTime = currentTime
        return isClick
    }
}
