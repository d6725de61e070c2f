/*
 * Screen contract: only the loaded-list callback needs implementing, since the loading and error
 * hooks default to doing nothing.
 */
package com.example.open_teach.modules.paperanswer

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.ListenItemInfo

interface IPaperAnswerView : BaseMvpView {
    override fun hideLoding() {}

    fun paperAnswerLoadSuccess(list: List<ListenItemInfo>)

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
