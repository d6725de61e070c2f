/*
 * Base class for list screens that holds one quick adapter of Bean items; subclasses must assign
 * it before any read.
 */
package com.example.open_teach.reusable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.Bean
import com.example.common.core.BaseActivity

/**
 * 持有 BaseQuickAdapter 的列表页基类
 */
abstract class BaseListActivity :BaseActivity(){
    lateinit var adapter:BaseQuickAdapter<Bean,BaseViewHolder>
}
