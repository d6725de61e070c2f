/*
 * Presenter for the score view; it adds nothing to the base presenter.
 */
package com.example.open_teach.regiontraining.workresult

import com.example.common.core.presenter.BaseMvpPresenter

class WorkResultPresenter : BaseMvpPresenter<IWorkResultView>()
