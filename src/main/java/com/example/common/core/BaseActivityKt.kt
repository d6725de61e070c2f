package com.example.common.core

import com.gyf.immersionbar.ImmersionBar

/**
 * 返回状态栏对象
 */
val BaseActivity.immersionBar: ImmersionBar?
    get() = ImmersionBar.with(this)
