package com.twitter.sdk.android.core;

// Stand-in for the Twitter Kit (see identity.TwitterAuthClient).

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {

    private final AccountService accountService = new AccountService();

    public AccountService getAccountService() {
        return accountService;
    }
}
