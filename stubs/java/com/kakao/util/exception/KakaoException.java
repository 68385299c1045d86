package com.kakao.util.exception;

// Stand-in for the Kakao SDK (see com.kakao.auth.Session); the stand-in sign-in never fails.

public class KakaoException extends RuntimeException {
}
