package com.google.android.gms.auth.api.signin;

// Stand-in for Google Sign-In (see internal.SignInHubActivity): the intent that opens the sign-in
// screen, and the result read back from what it returns.

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions();
        return new Intent(client.getContext(), SignInHubActivity.class)
                .putExtra(SignInHubActivity.ID_TOKEN_CLIENT, options.idTokenClientId)
                .putExtra(SignInHubActivity.AUTH_CODE_CLIENT, options.serverAuthCodeClientId);
    }

    /**
     * No account in the data (the screen was left) is a canceled sign-in.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInHubActivity.ID)) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data), new Status(0));
    }
}
