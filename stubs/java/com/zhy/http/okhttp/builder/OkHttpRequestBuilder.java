package com.zhy.http.okhttp.builder;

// Part of the okhttputils replacement (see OkHttpUtils): what every request builder takes.

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public abstract RequestCall build();
}
