package com.zhy.http.okhttp.request;

// Part of the okhttputils replacement (see OkHttpUtils): runs the request on OkHttp's threads.
// parseNetworkResponse runs there too; onBefore runs on the caller's thread, the rest on the main
// thread.

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        callback.onBefore(request, 0);
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.deliver(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only a 2xx code passes; okhttputils asks the callback's overridable
                    // validateReponse instead.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    // No onAfter call follows onResponse or onError, unlike okhttputils.
                    OkHttpUtils.deliver(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    OkHttpUtils.deliver(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
