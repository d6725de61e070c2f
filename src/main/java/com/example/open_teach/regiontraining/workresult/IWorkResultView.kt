/*
 * View contract for the score screen; the loading and error hooks are no-ops, so only the score
 * callback must be implemented.
 */
package com.example.open_teach.regiontraining.workresult

import com.example.common.core.BaseMvpView

interface IWorkResultView : BaseMvpView {
    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}

    /**成绩获取成功 */
    fun totalScoreLoadSuccess(score: String)
}
