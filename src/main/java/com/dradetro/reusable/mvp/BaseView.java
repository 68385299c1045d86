/*
 * Callbacks a presenter uses to drive its screen: progress dialogs, inline progress, errors, the
 * title and the context.
 */
package com.dradetro.reusable.mvp;

import android.content.Context;

/**
 * MVP 中的 View，BaseActivity 和 BaseFragment 已经实现
 */
public interface BaseView {
    void showProgressDialog(String message);

    void hideProgressDialog();

    void showProgress();

    void hideProgress();

    void onError(String error);

    void setTitle(String title);

    Context getContext();
}
