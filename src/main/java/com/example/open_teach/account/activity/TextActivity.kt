/*
 * Shows server-provided HTML text under a title passed in the "title" extra. The same title is the
 * header and the key sent to TextContentPresent.getTextContent. The answer comes back through
 * showText, which loads it into the WebView.
 */
package com.example.open_teach.account.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.login.present.TextContentPresent
import com.example.open_teach.login.view.TextContentView

class TextActivity : BaseActivity(), TextContentView {
    //初始化present
    private lateinit var textContentPresent: TextContentPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_text
    }


    /**
     * The status bar is styled after super.onCreate, which runs before this line.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }




    /**
     * The presenter is attached before getTextContent is called because the answer is delivered to
     * this view through showText. The "title" extra must be present: both reads use the !!
     * operator.
     */
    override fun initView() {
        findViewById<TextView>(R.id.titile).setText(intent.getStringExtra("title")!!)
        //绑定视图
        textContentPresent = TextContentPresent()
        textContentPresent.attachView(this)
        //获取页面数据
        var title = getIntent().getStringExtra("title")!!
        textContentPresent.getTextContent(title)
    }
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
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
     * The WebView is set up on every call before loading: it uses a hardware layer, and its cache
     * mode is set so content is not read from the WebView cache.
     */
    override fun showText(contentText: String) {
        findViewById<WebView>(R.id.text_content).setLayerType(
            View.LAYER_TYPE_HARDWARE, null)
        findViewById<WebView>(R.id.text_content).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.text_content).settings.defaultTextEncodingName = "UTF -8"
        // The content is loaded as HTML text as it is, so a '#' or '%' in it does not cut or
        // garble the page as it would in a data URL.
        findViewById<WebView>(R.id.text_content).loadDataWithBaseURL(null, contentText, "text/html", "UTF-8", null)
    }

}
