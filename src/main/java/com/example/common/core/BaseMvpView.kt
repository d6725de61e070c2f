package com.example.common.core

/**
 * View contract that presenters call to show progress and errors.
 */
interface BaseMvpView {
    fun showLoding(msg: String)
    fun hideLoding()
    fun showerr(err: String)
}
