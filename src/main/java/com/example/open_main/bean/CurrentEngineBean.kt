/*
 * Response envelope pairing a code and message with the engine id, type and names.
 */
package com.example.open_main.bean

data class CurrentEngineBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val engine: Int,
        val engineName: String,
        val engineType: Int,
        val engineTypeName: String
    )
}
