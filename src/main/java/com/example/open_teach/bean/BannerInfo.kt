package com.example.open_teach.bean

/**
 * Banner record with nullable text fields and non-null Int id, type code, jump type and status.
 */
data class BannerInfo(
    val id: Int,
    val bannerName: String?,
    val bannerTypeCode: Int,
    val bannerTypeName: String?,
    val imgUrl: String?,
    val opTime: String?,
    val edTime: String?,
    val hrefUrl: String?,
    val jumpType: Int,
    val status: Int

)
