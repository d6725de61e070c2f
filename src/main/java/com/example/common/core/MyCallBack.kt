package com.example.common.core

import com.example.common.core.exception.ApiException

/**
 * Like DataCall but without extra arguments.
 */
interface MyCallBack<T> {
    fun success(data: T)
    fun fail(e: ApiException)
}
