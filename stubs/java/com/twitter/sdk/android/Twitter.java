package com.twitter.sdk.android;

// Stand-in for the Twitter Kit (no Twitter app or server here; see core.identity.TwitterAuthClient).

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

public class Twitter {

    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<>();
    private static final TwitterApiClient API_CLIENT = new TwitterApiClient();

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSION_MANAGER;
    }

    public static TwitterApiClient getApiClient() {
        return API_CLIENT;
    }
}
