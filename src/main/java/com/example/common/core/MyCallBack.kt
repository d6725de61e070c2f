/*
 * Abstract callback for one result, which may be null, or an ApiException.
 */
package com.example.common.core

import com.example.common.core.exception.ApiException

abstract class MyCallBack<in T> {
    abstract fun success(data: T?)
    abstract fun fail(e: ApiException)
}
