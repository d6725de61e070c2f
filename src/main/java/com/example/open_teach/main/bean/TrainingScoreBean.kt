/*
 * Immutable Bean row for one student: number, name, score and an Int studyStatus.
 */
package com.example.open_teach.main.bean

import com.example.common.bean.Bean

data class TrainingScoreBean(
    val studentNumber: Int,
    val name: String,
    val score: Int,
    val studyStatus: Int,
) : Bean()
