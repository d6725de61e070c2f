/*
 * Opens XPopup popups anchored to a given view. showPop forwards to showPopHour. showPopHour and
 * showPopInTrain build a custom attached view, register a SimpleCallback that runs the caller's
 * show and dismiss hooks, then toggle it. showPopInRecycler shows a plain attach list of strings.
 * Each call builds a new popup, so no state is kept between calls.
 */
package com.example.open_teach.modules.pop

import android.content.Context
import android.view.View
import com.example.open_teach.login.bean.PopItemInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

object PopWindowHelper {

    /**
     * @description 在小时RecyclerView中弹出POP View
     */
    fun showPop(mContext: Context,view: View, data: MutableList<PopItemInfo>, onItemSelectedClick: (PopItemInfo) -> Unit = {},onShowListener: () -> Unit = {},onDismissListener: () -> Unit = {}) {
        // Passes the same arguments in the same order, so both entry points behave the same.
        showPopHour(mContext,view, data, onItemSelectedClick,onShowListener,onDismissListener)
    }

    /**
     * @description 在RecyclerView中弹出POP View
     */
    fun showPopInRecycler(mContext: Context,view: View, array:Array<String>, onItemSelected: (Int) -> Unit = {}) {
        // There is no shadow background and the list has no icons (null); only the clicked index
        // reaches the caller, and the item text is dropped.
        XPopup.Builder(mContext)
            .hasShadowBg(false)
            .atView(view)
            .asAttachList(array, null)
            { position, text ->
                onItemSelected.invoke(position)

            }
            .show()
    }

    /**
     * @description 在小时RecyclerView中弹出POP View
     */
    fun showPopHour(mContext: Context,view: View, data: MutableList<PopItemInfo>, onItemSelectedClick: (PopItemInfo) -> Unit = {},onShowListener: () -> Unit = {},onDismissListener: () -> Unit = {}) {
        val popHour = XPopup.Builder(mContext).also {
            it.atView(view).setPopupCallback(object :SimpleCallback(){
                // Each hook runs just before the popup starts to dismiss or show, after the base
                // callback.
                override fun beforeDismiss(popupView: BasePopupView) {
                    super.beforeDismiss(popupView)
                    onDismissListener()
                }

                override fun beforeShow(popupView: BasePopupView) {
                    super.beforeShow(popupView)
                    onShowListener()
                }
            })
        }
            .asCustom(PopAttachHourPopupView(mContext, data, onItemSelectedClick)) as PopAttachHourPopupView
        // toggle() shows the popup when it is not already showing, which is the case for this
        // newly built view.
        popHour.toggle()
    }

    /**
     * @description 弹出培训POP View
     */
    fun showPopInTrain(mContext: Context,view: View, list: MutableList<PopItemInfo>, onItemSelected: (PopItemInfo) -> Unit = {},beforeShow: () -> Unit = {},beforeDismiss: () -> Unit = {}) {
        val popTrain = XPopup.Builder(mContext).also {
            it.atView(view).setPopupCallback(object :SimpleCallback(){
                override fun beforeDismiss(popupView: BasePopupView) {
                    super.beforeDismiss(popupView)
                   // This calls the beforeDismiss lambda parameter, not this override, because the
                   // override needs a popupView argument.
                   beforeDismiss()
                }

                override fun beforeShow(popupView: BasePopupView) {
                    super.beforeShow(popupView)
                    beforeShow()
                }
            })
        }
            .asCustom(PopAttachPopupTrainView(mContext, list, onItemSelected)) as PopAttachPopupTrainView
        popTrain.toggle()
    }

}
