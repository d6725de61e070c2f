/*
 * Between attachView and deachView the field holds the screen. After deachView, getMvpView returns
 * null, so callbacks that finish late must check it before reporting.
 */
package com.example.common.core.presenter;

import com.example.common.core.Presenter;

/**
 * Base of every presenter: holds the screen it reports to while that screen is attached.
 */
public class BaseMvpPresenter<V> implements Presenter<V> {
    protected V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void deachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
