package com.zhy.http.okhttp.callback;

// Part of the okhttputils replacement (see OkHttpUtils): the request's callback.

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /**
     * Download progress as a fraction of total, on the main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Runs on the worker thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
