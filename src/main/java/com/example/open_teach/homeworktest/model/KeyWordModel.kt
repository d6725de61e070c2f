/*
 * An empty model typed to IMainRequest, adding nothing to BaseMvpModel.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest

class KeyWordModel : BaseMvpModel<IMainRequest>() {

}
