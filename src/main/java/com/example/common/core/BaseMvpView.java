/*
 * Screens implement it so a presenter can report loading state and error text.
 */
package com.example.common.core;

/**
 * View contract that presenters call to show progress and errors.
 */
public interface BaseMvpView {
    void showLoding(String msg);

    void hideLoding();

    void showerr(String err);
}
