package com.google.android.gms.auth.api.signin;

// Stand-in for Google Sign-In (see internal.SignInHubActivity): what the sign-in asks for. The
// stand-in account has no email or extra scopes to grant, so only the token requests are kept.

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    String idTokenClientId;
    String serverAuthCodeClientId;

    public static final class Builder {

        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.idTokenClientId = base.idTokenClientId;
            options.serverAuthCodeClientId = base.serverAuthCodeClientId;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestScopes(Scope scope) {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            options.idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            options.serverAuthCodeClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
