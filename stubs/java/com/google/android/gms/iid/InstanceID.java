package com.google.android.gms.iid;

// Stand-in for Google Play services' InstanceID (the GCM push registry is not on this host): the
// app instance gets a random id once, kept in its preferences, and each sender's token is made
// from that id, so the token stays the same until the app's data is cleared.

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    private String getId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }

    public String getToken(String authorizedEntity, String scope) {
        return getId() + ":" + scope + ":" + authorizedEntity;
    }
}
