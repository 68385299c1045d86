package com.kakao.auth;

// Stand-in for the Kakao SDK's sign-in (see Session).

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {

    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
