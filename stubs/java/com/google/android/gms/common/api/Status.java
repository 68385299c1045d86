package com.google.android.gms.common.api;

// Stand-in for Google Play services: the outcome of a call (0 = success, 12501 = sign-in canceled).

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
