package com.twitter.sdk.android.core.services;

// Stand-in for the Twitter Kit's account API (no network here): verifyCredentials answers with the
// active session's user, on the main thread.

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    /** A request that answers once enqueued. */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> {
            TwitterSession session = Twitter.getSessionManager().getActiveSession();
            if (session == null) {
                callback.failure(new TwitterException("No active session"));
            } else {
                callback.success(new Result<>(new User(session.getUserId(), session.getUserName(), null)));
            }
        });
    }
}
