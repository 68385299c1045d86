package jp.line.android.sdk.login;

// Stand-in for the LINE SDK's sign-in (no LINE app or server here): login() succeeds at once, with
// no network, for the stand-in account.

import android.app.Activity;

import jp.line.android.sdk.model.AccessToken;

public class LineAuthManager {

    private AccessToken accessToken;

    public LineLoginFuture login(Activity activity) {
        accessToken = new AccessToken("line-standin-token");
        return new LineLoginFuture(LineLoginFuture.ProgressOfLogin.SUCCESS, accessToken);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
