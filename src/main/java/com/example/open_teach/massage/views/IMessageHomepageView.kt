/*
 * View contract for the message homepage, which receives its list entries through setListData.
 */
package com.example.open_teach.massage.views

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.MessageListBean

interface IMessageHomepageView :BaseMvpView{
    fun setListData(listData: MutableList<MessageListBean.Data>)
}
