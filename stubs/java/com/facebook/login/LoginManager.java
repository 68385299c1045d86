package com.facebook.login;

// Stand-in for the Facebook SDK's sign-in (no Facebook app or server here): every login succeeds
// at once, with no network, for the stand-in account, and goes to the last registered callback on
// the main thread.

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logInWithPublishPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    private void logIn() {
        final FacebookCallback<LoginResult> target = callback;
        final LoginResult result = new LoginResult(new AccessToken("facebook-standin-token"));
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
    }
}
