/*
 * A reusable title bar that inflates its own layout into itself. It fills the title text and an
 * optional back icon from XML attributes, and finishes the hosting activity when the back icon is
 * tapped.
 */
package com.example.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.common.R

class TitleView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    lateinit var tvTitle: TextView

    init {
        // Passing this as the root attaches the inflated layout directly to the bar, so both child
        // views are looked up inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_title, this)
        val ivBack = view.findViewById<ImageView>(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        ivBack.setOnClickListener(this)

        // Throws if the view was built with a null context.
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.TitleView)
        val title = typedArray.getString(R.styleable.TitleView_title_text)
        val backSrc = typedArray.getDrawable(R.styleable.TitleView_back_src)

        tvTitle.text = title
        // Without a back_src attribute, the layout's own icon stays in place.
        backSrc?.let {
            ivBack.setImageDrawable(it)
        }

        typedArray.recycle()
    }

    fun setTitleContent(title: String){
        tvTitle.text = title
    }

    // Back button closes the hosting activity
    override fun onClick(v: View?) {
        (context as Activity).finish()
    }
}
