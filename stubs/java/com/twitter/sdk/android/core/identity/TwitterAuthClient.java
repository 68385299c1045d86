package com.twitter.sdk.android.core.identity;

// Stand-in for the Twitter Kit's sign-in (no Twitter app or server here): authorize() signs in the
// stand-in account at once, with no network, makes it the active session and tells the callback
// on the main thread.

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        final TwitterSession session = new TwitterSession(
                new TwitterAuthToken("twitter-standin-token", "twitter-standin-secret"), 1002L, "Twitter Stand-in");
        Twitter.getSessionManager().setActiveSession(session);
        new Handler(Looper.getMainLooper()).post(() -> callback.success(new Result<>(session)));
    }

    /**
     * The stand-in starts no activity, so no result is its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
