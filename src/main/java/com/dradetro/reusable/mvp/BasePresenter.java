package com.dradetro.reusable.mvp;

import android.content.Context;

/**
 * MVP 中的 Presenter，持有 view
 */
public class BasePresenter<V extends BaseView> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * The view's context. A fragment view gives null before it is attached.
     */
    public Context getContext() {
        return view.getContext();
    }
}
