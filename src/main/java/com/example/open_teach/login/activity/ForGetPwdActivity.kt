/*
 * Lets the user set a new password after a verification step. It sends the phone and code received
 * as intent extras, along with the typed password, to RegistPresent.resetpwd. Input is checked on
 * the screen before any call. The presenter reports back through showmsg and through
 * jumptocomplateinfo, which opens LoginActivity.
 */
package com.example.open_teach.login.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Toast

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.login.present.RegistPresent
import com.example.open_teach.login.view.RegistView
import kotlinx.android.synthetic.main.activity_for_get_pwd.*

class ForGetPwdActivity : BaseActivity(), RegistView {

  private lateinit var registerPresent: RegistPresent

  override fun getLayoutId(): Int {
    return R.layout.activity_for_get_pwd
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initImmersionBar(R.color.transparent)
  }

  override fun initListener() {
    back_btn.setOnClickListener {
      finish()
    }
    regist_btn.setOnClickListener {
      // Checks run in this order, and the first failure shows its toast and ends the click; for
      // example, typing abc12 gives length 5, so only the length message appears.
      if (enter_phone.text.toString().length < 6) {
        Toast.makeText(this@ForGetPwdActivity, "密码长度不能小于6位", Toast.LENGTH_SHORT).show()
        return@setOnClickListener
      }
      if (enter_phone.text.toString().isEmpty()) {
        Toast.makeText(this@ForGetPwdActivity, "密码不能为空", Toast.LENGTH_SHORT).show()
        return@setOnClickListener
      }
      if (pwd_or_code.text.toString().isEmpty()) {
        Toast.makeText(this@ForGetPwdActivity, "确认密码不能为空", Toast.LENGTH_SHORT).show()
        return@setOnClickListener
      }
      // Only identical entries in both fields reach the presenter.
      if (enter_phone.text.toString() != pwd_or_code.text.toString()) {
        Toast.makeText(this@ForGetPwdActivity, "两次密码不一致", Toast.LENGTH_SHORT).show()
        return@setOnClickListener
      }
      // Both extras must be present: a missing phone or code makes the not-null assertion throw.
      registerPresent.resetpwd(
        intent.getStringExtra("phone")!!,
        intent.getStringExtra("code")!!,
        enter_phone.text.toString()
      )
    }

    // Switches the first field between visible and masked password input; the second checkbox does
    // the same for the confirmation field.
    check_pwd.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        enter_phone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
      } else {
        enter_phone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
      }
    }

    check_pwd_two.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        pwd_or_code.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
      } else {
        pwd_or_code.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
      }
    }

  }

  override fun initView() {
    registerPresent = RegistPresent()
    registerPresent.attachView(this)
  }

  override fun showLoding(msg: String) {

  }

  // Presenter messages are shown as short toasts.
  override fun showmsg(s: String) {
    Toast.makeText(this@ForGetPwdActivity, s, Toast.LENGTH_SHORT).show()
  }

  // The isPerfect values are ignored; any call simply opens LoginActivity.
  override fun jumptocomplateinfo(vararg isPerfect: Int) {
    val intent = Intent()
    intent.setClass(this@ForGetPwdActivity, LoginActivity::class.java)
    startActivity(intent)
  }

  override fun startcount() {
  }

  override fun hideLoding() {

  }

  override fun showerr(err: String) {

  }

  override fun destoryData() {
  }
}
