package com.twitter.sdk.android.core;

// Stand-in for the Twitter Kit (see identity.TwitterAuthClient): the signed-in session.

public class SessionManager<T> {

    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
