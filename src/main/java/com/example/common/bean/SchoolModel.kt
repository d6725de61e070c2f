/*
 * Holds one school record parsed by Gson, with each property read from the JSON key named in its
 * SerializedName annotation.
 */
package com.example.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is mutable and has no default, so Kotlin callers must pass all eight.
 */
data class SchoolModel(
    @SerializedName("area")
    var area: Int,
    @SerializedName("city")
    var city: Int,
    @SerializedName("gradePeriod")
    var gradePeriod: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("province")
    var province: Int,
    @SerializedName("schoolName")
    var schoolName: String,
    @SerializedName("status")
    var status: Int,
    @SerializedName("type")
    var type: Int
)
