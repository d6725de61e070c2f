/*
 * Presenter bound to TrainingView that adds no behaviour of its own.
 */
package com.example.open_teach.main.present

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.main.view.TrainingView

class TrainingPresent : BaseMvpPresenter<TrainingView>(){

}
