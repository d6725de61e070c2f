/*
 * Contract a presenter calls to start the timer, show messages and open info completion, passing
 * zero or more isPerfect values.
 */
package com.example.open_teach.login.view

import com.example.common.core.BaseMvpView

interface RegistView:BaseMvpView {
    /**
     * 启动计时器
     */
    fun startcount()
    /**
     * 显示信息
     * [msg]
     */
    fun showmsg(msg:String)

    /**
     * 跳转到完善信息
     */
    fun jumptocomplateinfo(vararg isPerfect:Int)
}
