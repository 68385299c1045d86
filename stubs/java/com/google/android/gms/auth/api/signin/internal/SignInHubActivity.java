package com.google.android.gms.auth.api.signin.internal;

// Stand-in for Google Sign-In's screen (Play services are not on this host): it signs in the
// stand-in account at once, with no network, and returns it with the tokens the options asked
// for. Needs <activity android:name="com.google.android.gms.auth.api.signin.internal.SignInHubActivity" />
// in the manifest (the real library's manifest brings the same entry).

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    public static final String ID_TOKEN_CLIENT = "idTokenClient";
    public static final String AUTH_CODE_CLIENT = "authCodeClient";
    public static final String ID = "id";
    public static final String DISPLAY_NAME = "displayName";
    public static final String ID_TOKEN = "idToken";
    public static final String SERVER_AUTH_CODE = "serverAuthCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent()
                .putExtra(ID, "google-standin")
                .putExtra(DISPLAY_NAME, "Google Stand-in");
        if (getIntent().getStringExtra(ID_TOKEN_CLIENT) != null) {
            result.putExtra(ID_TOKEN, "google-standin-id-token");
        }
        if (getIntent().getStringExtra(AUTH_CODE_CLIENT) != null) {
            result.putExtra(SERVER_AUTH_CODE, "google-standin-auth-code");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
