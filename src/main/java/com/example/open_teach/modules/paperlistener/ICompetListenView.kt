/*
 * Lets CompetListenPresenter hand the converted list back to whichever fragment displays it.
 */
package com.example.open_teach.modules.paperlistener

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.CompetListenInfo

interface ICompetListenView : BaseMvpView {

    fun loadSuccess(list: MutableList<CompetListenInfo>)

}
