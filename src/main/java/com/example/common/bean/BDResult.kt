package com.example.common.bean

/**
 * Envelope of the calls that BaiduPresenter makes: code 0 is success.
 */
data class BDResult<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
