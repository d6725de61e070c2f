/*
 * Declares a model bound to IMainRequest with no methods of its own.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest

class TestMainModel : BaseMvpModel<IMainRequest>() {
}
