/*
 * Pairs a video unit with whether it is checked.
 */
package com.example.open_teach.modules.bean

data class VideoUnitItemInfoWrapper(
    val isChecked: Boolean,
    val info: VideoUnitItemInfo,
)
