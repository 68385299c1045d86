package com.zhy.http.okhttp;

// Replacement for okhttputils (com.zhy:okhttputils, not on Maven Central): the members the app
// calls. Each request goes to OkHttp 3; callbacks reach the main thread.

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /**
     * Runs the task on the main thread.
     */
    public static void deliver(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
