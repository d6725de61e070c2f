/*
 * A single callback that shows an update dialog from fetched update data.
 */
package com.example.open_teach.main.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.main.bean.UpdateBean

interface MainView : BaseMvpView {
    fun showUpdataDia(data: UpdateBean)
}
