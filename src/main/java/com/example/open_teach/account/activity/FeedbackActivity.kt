/*
 * Collects free-text feedback and submits it through a FeedBackPresent attached in initView, which
 * answers through the FeedbackView callbacks such as showMsg. The send button's enabled state, set
 * in onTextChanged, acts as the "has edits" flag. Both the back arrow and the hardware back key
 * read that flag to choose between finishing at once and showing the exit confirmation built by
 * initDialog. The presenter and exitDialog are lateinit and are only set in initView, so the click
 * and key handlers rely on it having run.
 */
package com.example.open_teach.account.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.account.present.FeedBackPresent
import com.example.open_teach.account.view.FeedbackView
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.ruffian.library.widget.RTextView

class FeedbackActivity :BaseActivity(),TextWatcher,FeedbackView {

    override fun getLayoutId(): Int
        = R.layout.activity_feedback

    /**
     * Created and attached to this view in initView; every submit goes through it.
     */
    private lateinit var feedBackPresent:FeedBackPresent

    override fun initView() {
        setDefaultStatusBar()
        feedBackPresent = FeedBackPresent()
        feedBackPresent.attachView(this)
        // Set before initDialog so the exit dialog is built with the iOS style.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        initDialog()
        // The activity is its own TextWatcher; only onTextChanged does any work.
        findViewById<EditText>(R.id.et_content).addTextChangedListener (this)
        findViewById<RTextView>(R.id.tv_send).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // An empty box shows a toast and sends nothing, so the presenter never gets blank
                // feedback.
                if (findViewById<EditText>(R.id.et_content).text.isNullOrEmpty()){
                    Toast.makeText(this@FeedbackActivity,"请输入反馈意见", Toast.LENGTH_SHORT).show()
                    return
                }
                feedBackPresent.commitFeedback(findViewById<EditText>(R.id.et_content).text.toString())
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // An enabled send button means the box has text, so leaving asks for confirmation
                // first.
                if (findViewById<RTextView>(R.id.tv_send).isEnabled){
                    // When the current dialog reports cancelable, a fresh one is built before it
                    // is shown.
                    if (exitDialog.cancelable)
                        initDialog()
                    exitDialog.show()
                }else{
                    finish()
                }
            }


        })
    }

    /**
     * Handles the hardware back key the same way as the back arrow; returning true consumes the
     * key so the activity stays open behind the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK ->{
                if (findViewById<RTextView>(R.id.tv_send).isEnabled){
                    if (exitDialog.cancelable)
                        initDialog()
                    exitDialog.show()
                }else{
                    return super.onKeyDown(keyCode, event)
                }

                return true
            }
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
        //注意多层次，判断在自己的页面处理返回还是跳过
    }

    /**
     * Rebuilt by initDialog on start and again from the back handlers.
     */
    lateinit var exitDialog: MessageDialog
    /**
     * OK finishes the activity and discards the text; Cancel dismisses the dialog and keeps the
     * user on the page.
     */
    fun initDialog() {
        exitDialog = MessageDialog.build(this)
                .setMessage("退出此次编辑")
                .setOkButton("确定", object :OnDialogButtonClickListener{
                    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                        finish()
                        return true
                    }
                })
                .setCancelButton("取消",(object :OnDialogButtonClickListener{
                    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                        baseDialog?.doDismiss()
                        baseDialog!!.dialog
                        return true
                    }
                }));
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * The button is disabled only when the text is non-null and empty, so typing one character
     * enables it and clearing the box disables it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        findViewById<RTextView>(R.id.tv_send).setEnabled(!(s!=null&&s.isEmpty()))
    }

    override fun destoryData() {

    }

    override fun showLoding(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    override fun showerr(err: String?) {
        TODO("Not yet implemented")
    }

    /**
     * The success tip stays for 1500 ms, and the finish posted on the send button uses the same
     * 1500 ms delay, so the page closes as the tip ends.
     */
    override fun showMsg(msg: String) {
        TipDialog.show(this, msg, TipDialog.TYPE.SUCCESS).setTipTime(1500)
        findViewById<RTextView>(R.id.tv_send).postDelayed({
            finish()
        },1500)
    }
}
