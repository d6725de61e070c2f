/*
 * Carries the same timer, message and info-completion callbacks as the registration contract, plus
 * a jump taking one perfect value.
 */
package com.example.open_teach.login.view

import com.example.common.core.BaseMvpView

interface LoginView  : BaseMvpView {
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
    * 跳转到完善信息页面
    */
    fun jumptocomplateinfo(vararg isPerfect:Int)

    fun jumptoExaminepage(perfect:Int)
}
