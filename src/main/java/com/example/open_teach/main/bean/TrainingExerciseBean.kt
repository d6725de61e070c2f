/*
 * Immutable Bean subtype pairing an exercise description with its grade text.
 */
package com.example.open_teach.main.bean

import com.example.common.bean.Bean

data class TrainingExerciseBean(
    val description: String,
    val grade: String,
) : Bean()
