package jp.line.android.sdk.login;

// Stand-in for the LINE SDK's sign-in (see LineAuthManager): an already finished login, told to
// each listener on the main thread.

import android.os.Handler;
import android.os.Looper;

import jp.line.android.sdk.model.AccessToken;

public class LineLoginFuture {

    public enum ProgressOfLogin {
        SUCCESS, CANCELED
    }

    private final ProgressOfLogin progress;
    private final AccessToken accessToken;

    LineLoginFuture(ProgressOfLogin progress, AccessToken accessToken) {
        this.progress = progress;
        this.accessToken = accessToken;
    }

    public void addFutureListener(LineLoginFutureListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.loginComplete(this));
    }

    public ProgressOfLogin getProgress() {
        return progress;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * The stand-in login never fails, so there is no cause.
     */
    public Throwable getCause() {
        return null;
    }
}
