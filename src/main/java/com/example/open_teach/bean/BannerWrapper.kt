package com.example.open_teach.bean

/**
 * Pairs a nullable BannerInfo with type and resId, both of which default to zero.
 */
data class BannerWrapper(
    val type: Int = 0,
    val resId: Int = 0,
    val info: BannerInfo?
)
