package com.kakao.auth;

// Stand-in for the Kakao SDK's sign-in (no KakaoTalk app or server here): open() signs in the
// stand-in account at once, with no network, and tells the callbacks on the main thread.

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

    private static final Session CURRENT = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public void open(AuthType authType, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            accessToken = "kakao-standin-token";
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                callback.onSessionOpened();
            }
        });
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The stand-in starts no activity, so no result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
