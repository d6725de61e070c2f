/*
 * Runs one network request at a time through a service proxy created from the subclass's first
 * type argument, and reports the outcome to a DataCall on the main thread. Subclasses supply the
 * Observable in getModel, reqeust subscribes to it on an IO thread, and cancelRequest disposes it.
 */
package com.example.common.core.presenter

import com.example.common.bean.BDResult
import com.example.common.core.DataCall
import com.example.common.core.exception.ApiException
import com.example.common.core.exception.CustomException
import com.example.common.core.http.NetworkManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.ParameterizedType

abstract class BaiduPresenter<T, E>(private val dataCall: DataCall<E>) {
    var isRunning = false
    private var disposable: Disposable? = null
    protected var iRequest: T = NetworkManager.instance().create(NetworkManager.REQUEST_TYPE_DEFAULT, getTClass())

    private fun getTClass(): Class<T> {
        // Needs the runtime class to extend this one directly with a concrete class as T, or a
        // cast throws during construction.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return type as Class<T>
    }

    fun reqeust(vararg args: Any) {
        // A call made while another is in flight is dropped, not queued.
        if (isRunning) return
        isRunning = true
        disposable = getModel(args.asList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { t: BDResult<E> ->
                    isRunning = false
                    // Code 0 means success, and if data is null, neither callback fires.
                    if (t.code == 0) {
                        t.data?.let { dataCall.success(it as E, args.asList()) }
                    } else
                        dataCall.fail(ApiException(t.code.toString(), t.msg), args.asList())
                }
        ) { e ->
            isRunning = false
            dataCall.fail(CustomException.handleException(e), args.asList())
        }
    }

    protected abstract fun getModel(args: List<Any?>): Observable<BDResult<E>>

    fun cancelRequest() {
        // Clearing the flag lets the next reqeust run even after disposal stops the callbacks that
        // would clear it.
        isRunning = false
        disposable?.dispose()
    }

}
