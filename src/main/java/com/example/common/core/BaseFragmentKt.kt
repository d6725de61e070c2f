/*
 * Gives BaseFragment an ImmersionBar bound to it, for use by initImmersionBar.
 */
package com.example.common.core

import com.gyf.immersionbar.ImmersionBar

internal fun BaseFragment.getImmersionBar(): ImmersionBar? {
    return ImmersionBar.with(this)
}
