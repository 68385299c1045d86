package com.google.android.gms.common.api;

// Stand-in for Google Play services: names an API a GoogleApiClient uses, with options of type O.

public final class Api<O> {
}
