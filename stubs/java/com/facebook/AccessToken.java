package com.facebook;

// Stand-in for the Facebook SDK's sign-in (no Facebook app or server here): the token of the
// stand-in account.

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
