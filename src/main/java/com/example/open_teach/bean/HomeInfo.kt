/*
 * Holds a list of banners, which is nullable and so may be absent.
 */
package com.example.open_teach.bean

data class HomeInfo(
    val bannerList:MutableList<BannerInfo>?
)
