/*
 * Presenter for KeyWordView that holds a KeyWordModel and defines no methods of its own.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.KeyWordModel
import com.example.open_teach.homeworktest.view.KeyWordView

class KeyWordPresent: BaseMvpPresenter<KeyWordView>() {
    private var keywordmodel = KeyWordModel()


}
