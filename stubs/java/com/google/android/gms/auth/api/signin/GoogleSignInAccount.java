package com.google.android.gms.auth.api.signin;

// Stand-in for Google Sign-In (see internal.SignInHubActivity): the signed-in account, read from
// the sign-in screen's result.

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInAccount {

    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra(SignInHubActivity.ID);
    }

    public String getDisplayName() {
        return data.getStringExtra(SignInHubActivity.DISPLAY_NAME);
    }

    public String getIdToken() {
        return data.getStringExtra(SignInHubActivity.ID_TOKEN);
    }

    public String getServerAuthCode() {
        return data.getStringExtra(SignInHubActivity.SERVER_AUTH_CODE);
    }

    /**
     * The stand-in account has no photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
