package com.kakao.auth;

// Stand-in for the Kakao SDK's sign-in (see Session).

public enum AuthType {
    KAKAO_ACCOUNT
}
