/*
 * Immutable Bean subtype pairing a notice description with its clazz text.
 */
package com.example.open_teach.main.bean

import com.example.common.bean.Bean

data class TrainingNoticeBean(
    val description: String,
    val clazz: String,
) : Bean()
