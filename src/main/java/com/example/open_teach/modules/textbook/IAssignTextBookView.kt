/*
 * View contract for text book assignment, adding no methods to BaseMvpView.
 */
package com.example.open_teach.modules.textbook

import com.example.common.core.BaseMvpView

interface IAssignTextBookView : BaseMvpView {


}
