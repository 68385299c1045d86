package com.google.android.gms.common.api;

// Stand-in for Google Play services: an OAuth scope, which the stand-in sign-in does not grant.

public final class Scope {

    public Scope(String uri) {
    }
}
