/*
 * Fragment on the shared BaseFragment that supplies overrides for its layout id, view setup and
 * page name.
 */
package com.example.open_teach.massage.activity

import android.view.View

import com.example.common.core.BaseFragment

class TextFragment: BaseFragment(){
    override fun getLayoutId(): Int = TODO()

    override fun initView(view: View) {
        TODO("not implemented")
    }

    override fun getPageName(): String {
        TODO("not implemented")
    }

}
