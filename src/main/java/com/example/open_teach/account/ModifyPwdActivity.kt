/*
 * Runs the change-password screen. It collects the old password, a new password and a repeat of
 * the new password, and checks them on the device. It then passes the old password and the
 * repeated new password to ModifyPwdPresent. Two text watchers turn the next button blue or gray
 * depending on whether both new-password fields contain text. Three boolean flags track the
 * show/hide state of each field's eye toggle. When the presenter calls showerr, the activity opens
 * ModifySuccessActivity, posts a RefreshUserInfo event on the default EventBus and closes itself.
 */
package com.example.open_teach.account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.account.present.ModifyPwdPresent
import com.example.open_teach.account.view.ModifyView

import org.greenrobot.eventbus.EventBus

class ModifyPwdActivity : BaseActivity(), ModifyView {

    /**
     * The next-button handler uses this, so initView must run before any click; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var modifyPwdPresent : ModifyPwdPresent

    /**
     * Each flag being true means the next tap on the matching eye frame reveals that field. The
     * click handler applies the change and then flips the flag, so taps alternate between
     * revealing and masking.
     */
    private var showpwd = true
    private var showpwd2 = true
    private var showOldPwd = true
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun initView() {
        modifyPwdPresent = ModifyPwdPresent()
        modifyPwdPresent.attachView(this)
        // The title comes from the "title" extra. If the extra is absent, getStringExtra returns
        // null and the view shows no text.
        var tile = findViewById<TextView>(R.id.titile)
        tile.text = intent.getStringExtra("title")
    }

    override fun initListener() {
        // The checks run in order: old, new, repeat, then equality. The first one that fails shows
        // a toast and returns, so one tap produces at most one message, and the presenter is only
        // reached when all four pass.
        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<ClearEditText>(R.id.old_validata_code_text).text.isNullOrEmpty()){
                    Toast.makeText(this@ModifyPwdActivity,"请输入旧密码！",Toast.LENGTH_SHORT).show()
                    return
                }

                if (findViewById<ClearEditText>(R.id.validata_code_text).text.isNullOrEmpty()){
                    Toast.makeText(this@ModifyPwdActivity,"请输入新密码！",Toast.LENGTH_SHORT).show()
                    return
                }
                if (findViewById<ClearEditText>(R.id.twos_text).text.isNullOrEmpty()){
                    Toast.makeText(this@ModifyPwdActivity,"请再次输入新密码！",Toast.LENGTH_SHORT).show()
                    return
                }


                // This compares the string contents. For example, "abc1" against "abc2" stops here
                // with the mismatch toast.
                if (findViewById<ClearEditText>(R.id.twos_text).text.toString() !=
                    findViewById<ClearEditText>(R.id.validata_code_text).text.toString()){
                    Toast.makeText(this@ModifyPwdActivity,"两次输入的新密码不同！",Toast.LENGTH_SHORT).show()
                    return
                }

                // The second argument is taken from the repeat field, which the check above has
                // already made equal to the new-password field.
                modifyPwdPresent.changePassWord(findViewById<ClearEditText>(R.id.old_validata_code_text).text.toString(),
                    findViewById<ClearEditText>(R.id.twos_text).text.toString())
            }
        })
        // The color is only a visual cue, since the click handler validates on every tap whatever
        // the color. This watcher and the one on twos_text both test both new-password fields, so
        // typing in either updates the button. For example, new "a" with an empty repeat gives
        // gray, and filling the repeat gives blue. The old-password field never affects the color.
        findViewById<ClearEditText>(R.id.validata_code_text).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (findViewById<ClearEditText>(R.id.validata_code_text).text!!.length > 0
                    && findViewById<ClearEditText>(R.id.twos_text).text!!.length > 0)
                {
                    findViewById<TextView>(R.id.activity_next_btn).setBackground(resources.getDrawable(R.drawable.corner_blue_4,null));
                }else{
                    findViewById<TextView>(R.id.activity_next_btn).setBackground(resources.getDrawable(R.drawable.corner_gray_4,null));

                }
            }
        })
        // This mirrors the watcher on validata_code_text, so the button state stays the same
        // whichever of the two fields changes last.
        findViewById<ClearEditText>(R.id.twos_text).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (findViewById<ClearEditText>(R.id.validata_code_text).text!!.length > 0
                    && findViewById<ClearEditText>(R.id.twos_text).text!!.length > 0)
                {
                    findViewById<TextView>(R.id.activity_next_btn).setBackground(resources.getDrawable(R.drawable.corner_blue_4,null));
                }else{
                    findViewById<TextView>(R.id.activity_next_btn).setBackground(resources.getDrawable(R.drawable.corner_gray_4,null));

                }
            }
        })

        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Revealing swaps the icon to pwd_view and sets HideReturnsTransformationMethod so
        // characters show as typed. Masking sets pwd_no_view and PasswordTransformationMethod.
        findViewById<FrameLayout>(R.id.frame_cansee_0).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (showpwd) {
                    findViewById<ImageView>(R.id.cansee_0).setImageResource(R.mipmap.pwd_view)
                    findViewById<ClearEditText>(R.id.validata_code_text).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    findViewById<ImageView>(R.id.cansee_0).setImageResource(R.mipmap.pwd_no_view)
                    findViewById<ClearEditText>(R.id.validata_code_text).setTransformationMethod(
                        PasswordTransformationMethod.getInstance())
                }
                showpwd = !showpwd
            }

        })
        // Unlike the first toggle, this one and the old-password toggle also switch the input type
        // along with the transformation method.
        findViewById<FrameLayout>(R.id.frame_cansee_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (showpwd2) {
                    findViewById<ImageView>(R.id.cansee_1).setImageResource(R.mipmap.pwd_view)
                    findViewById<ClearEditText>(R.id.twos_text).setInputType(InputType.TYPE_CLASS_TEXT)
                    findViewById<ClearEditText>(R.id.twos_text).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    findViewById<ImageView>(R.id.cansee_1).setImageResource(R.mipmap.pwd_no_view)
                    findViewById<ClearEditText>(R.id.twos_text).setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    findViewById<ClearEditText>(R.id.twos_text).setTransformationMethod(
                        PasswordTransformationMethod.getInstance())
                }
                showpwd2 = !showpwd2
            }

        })
        findViewById<FrameLayout>(R.id.frame_old_cansee_0).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (showOldPwd) {
                    findViewById<ImageView>(R.id.old_cansee_0).setImageResource(R.mipmap.pwd_view)
                    findViewById<ClearEditText>(R.id.old_validata_code_text).setInputType(InputType.TYPE_CLASS_TEXT)
                    findViewById<ClearEditText>(R.id.old_validata_code_text).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    findViewById<ImageView>(R.id.old_cansee_0).setImageResource(R.mipmap.pwd_no_view)
                    findViewById<ClearEditText>(R.id.old_validata_code_text).setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    findViewById<ClearEditText>(R.id.old_validata_code_text).setTransformationMethod(
                        PasswordTransformationMethod.getInstance())
                }
                showOldPwd = !showOldPwd
            }

        })
    }

    override fun showLoding(msg: String) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    /**
     * The err argument is not read. The three extras become the title, message and tips on
     * ModifySuccessActivity. RefreshUserInfo goes to every EventBus subscriber of that event.
     * finish() removes this screen, so leaving the success screen does not return here.
     */
    override fun showerr(err: String) {
        val intent = Intent()
        intent.putExtra("title", "修改登录密码")
        intent.putExtra("content", "修改成功")
        intent.putExtra("tips", "请妥善保管自己的账号和密码")
        intent.setClass(this, ModifySuccessActivity::class.java)
        startActivity(intent)
        EventBus.getDefault().post(Event.RefreshUserInfo())
        finish()

    }

    override fun destoryData() {
    }

    /**
     * The status-bar color setup runs after super.onCreate, which BaseActivity handles before this
     * line.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.color_76c4ff)
    }
}
