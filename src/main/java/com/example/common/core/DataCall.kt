/*
 * Callback that receives either a result or an ApiException, each with extra arguments.
 */
package com.example.common.core

import com.example.common.core.exception.ApiException

interface DataCall<T> {
    fun success(data: T,args: List<Any>)
    fun fail(e: ApiException,args: List<Any>)
}
