/*
 * Declares callbacks that receive a mutable list of WrongHomeWorkBean.Data entries and a no-data
 * notice after a deletion.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.WrongHomeWorkBean

interface WrongHomeWorkView: BaseMvpView {
    fun showWrongList(data: MutableList<WrongHomeWorkBean.Data>)
    fun deletesuccess()
}
