package com.twitter.sdk.android.core;

// Stand-in for the Twitter Kit (see identity.TwitterAuthClient).

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
