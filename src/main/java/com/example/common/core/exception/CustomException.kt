/*
 * The code is picked by exception type in the order of the when. An HTTP error keeps its status
 * and message, so a 404 gives "404". Other IOExceptions give NETWORK_ERROR, parse errors give
 * PARSE_ERROR, and anything else gives UNKNOWN with the throwable's message.
 */
package com.example.common.core.exception

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns what a request threw into the ApiException that the callbacks report.
 */
object CustomException {
    const val UNKNOWN = "1000"
    const val PARSE_ERROR = "1001"
    const val NETWORK_ERROR = "1002"

    @JvmStatic
    fun handleException(e: Throwable): ApiException = when (e) {
        is HttpException -> ApiException(e.code().toString(), e.message())
        is JsonParseException -> ApiException(PARSE_ERROR, "解析错误")
        is IOException -> ApiException(NETWORK_ERROR, "网络错误")
        else -> ApiException(UNKNOWN, e.message)
    }
}
