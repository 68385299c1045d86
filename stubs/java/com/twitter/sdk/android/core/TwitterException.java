package com.twitter.sdk.android.core;

// Stand-in for the Twitter Kit (see identity.TwitterAuthClient).

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
