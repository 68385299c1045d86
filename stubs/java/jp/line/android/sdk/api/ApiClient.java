package jp.line.android.sdk.api;

// Stand-in for the LINE SDK's API client (no network here): the profile of the signed-in stand-in
// account, on the main thread; before a login it fails with no object.

import android.os.Handler;
import android.os.Looper;

import jp.line.android.sdk.login.LineAuthManager;
import jp.line.android.sdk.model.Profile;

public class ApiClient {

    private final LineAuthManager authManager;

    public ApiClient(LineAuthManager authManager) {
        this.authManager = authManager;
    }

    public ApiRequestFuture<Profile> getMyProfile(ApiRequestFutureListener<Profile> listener) {
        Profile profile = authManager.getAccessToken() == null ? null : new Profile("line-standin", "LINE Stand-in", null);
        final ApiRequestFuture<Profile> future = new ApiRequestFuture<>(profile);
        new Handler(Looper.getMainLooper()).post(() -> listener.requestComplete(future));
        return future;
    }
}
