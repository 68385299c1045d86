package jp.line.android.sdk.login;

// Stand-in for the LINE SDK's sign-in (see LineAuthManager).

public interface LineLoginFutureListener {

    void loginComplete(LineLoginFuture future);
}
