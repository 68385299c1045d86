package com.facebook;

// Stand-in for the Facebook SDK's sign-in (see login.LoginManager); the stand-in never fails.

public class FacebookException extends RuntimeException {
}
