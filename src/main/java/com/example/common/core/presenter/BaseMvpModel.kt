/*
 * Creates a service proxy from the subclass's first type argument and gives subclasses two
 * helpers. Each helper runs a call on that proxy on an IO thread and delivers the outcome to a
 * MyCallBack on the main thread.
 */
package com.example.common.core.presenter

import com.example.common.bean.Response
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.http.NetworkManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.ParameterizedType

abstract class BaseMvpModel<T> {

    protected var iRequest: T = NetworkManager.instance().create(NetworkManager.REQUEST_TYPE_DEFAULT, getTClass())

    private fun getTClass(): Class<T> {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return type as Class<T>
    }

    /**
     * Passes the raw result to success, and errors are only printed, so the callback never hears
     * of them.
     */
    protected fun <K> getDateByFunction(myCallBack: MyCallBack<K>, block: T.(T) -> Observable<K>) {
        iRequest.block(iRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ myCallBack.success(it) }) { e -> e.printStackTrace() }
    }

    /**
     * The block gets the proxy both as receiver and as argument.
     */
    protected fun <K> callRequest(myCallBack: MyCallBack<K>, block: T.(T) -> Observable<Response<K>>) {
        iRequest.block(iRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response failing isSuccess is reported as a fixed ApiException with code
                    // "0", and its data is dropped.
                    if (it.isSuccess())
                        myCallBack.success(it.data)
                    else myCallBack.fail(ApiException("0", "接口调用失败"))
                }) { e ->
                    e.printStackTrace()
                    myCallBack.fail(ApiException("0", e.message))
                }
    }


}
