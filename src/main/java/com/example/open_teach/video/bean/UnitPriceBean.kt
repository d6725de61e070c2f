/*
 * Wraps a numeric code and message around a price-and-discount pair.
 */
package com.example.open_teach.video.bean

data class UnitPriceBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val discount: Double,
        val price: Double
    )
}
