/*
 * Fewer fields than Twitter Kit's User.
 */
package com.twitter.sdk.android.core.models;

// Stand-in for the Twitter Kit (see com.twitter.sdk.android.core.services.AccountService).

public class User {

    public final long id;
    public final String name;
    public final String profileImageUrl;

    public User(long id, String name, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }
}
