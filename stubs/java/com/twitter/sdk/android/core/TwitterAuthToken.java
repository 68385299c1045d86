package com.twitter.sdk.android.core;

// Stand-in for the Twitter Kit (see identity.TwitterAuthClient).

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
