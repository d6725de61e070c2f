/*
 * Adds no methods, so implementers need only BaseMvpView's contract.
 */
package com.example.open_teach.account.view

import com.example.common.core.BaseMvpView

interface ModifyView : BaseMvpView {
}
