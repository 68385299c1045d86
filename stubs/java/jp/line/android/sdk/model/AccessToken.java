package jp.line.android.sdk.model;

// Stand-in for the LINE SDK (see jp.line.android.sdk.login.LineAuthManager).

public class AccessToken {

    public final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
