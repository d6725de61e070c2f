/*
 * Pairs a clazz with its total and its submit_count, as a Bean subclass.
 */
package com.example.open_teach.main.bean

import com.example.common.bean.Bean

data class ViewTrainingSubmittedStatusBean(val clazz: String, val total: Int, val submit_count: Int): Bean()
