package com.google.android.gms.common;

// Stand-in for Google Play services (not on this host): connection outcomes.

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
