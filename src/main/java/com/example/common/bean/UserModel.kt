/*
 * Mutable user record whose SerializedName keys match the property names, so renaming a Kotlin
 * property leaves its JSON key unchanged.
 */
package com.example.common.bean

import com.google.gson.annotations.SerializedName

data class UserModel (
    @SerializedName("vipEndTime")
    var vipEndTime: String,
    @SerializedName("role")
    var role: Int,
    @SerializedName("isVip")
    var isVip: Int,
    @SerializedName("username")
    var username: String,
    @SerializedName("status")
    var status: Int,
)
