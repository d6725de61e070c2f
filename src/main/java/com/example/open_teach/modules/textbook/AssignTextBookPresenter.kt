/*
 * Presenter for IAssignTextBookView that adds nothing to BaseMvpPresenter.
 */
package com.example.open_teach.modules.textbook

import com.example.common.core.presenter.BaseMvpPresenter

class AssignTextBookPresenter : BaseMvpPresenter<IAssignTextBookView>() {


}
