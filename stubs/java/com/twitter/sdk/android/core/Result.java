package com.twitter.sdk.android.core;

// Stand-in for the Twitter Kit (see identity.TwitterAuthClient).

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
