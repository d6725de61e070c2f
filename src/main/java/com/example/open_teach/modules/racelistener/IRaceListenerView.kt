/*
 * View contract the presenter calls with the wrapped listening items once a load finishes.
 */
package com.example.open_teach.modules.racelistener

import com.example.common.core.BaseMvpView
import com.example.open_teach.bean.ListenItemWrapper

interface IRaceListenerView:BaseMvpView {
    fun loadSuccess(list:List<ListenItemWrapper>)

}
