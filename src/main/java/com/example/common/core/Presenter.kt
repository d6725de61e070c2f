/*
 * Contract for attaching a view to a presenter and releasing it again.
 */
package com.example.common.core

interface Presenter<T> {
    fun attachView(mvpView: T)
    fun deachView()
}
