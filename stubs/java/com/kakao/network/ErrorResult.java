package com.kakao.network;

// Stand-in for the Kakao SDK (see com.kakao.auth.Session): a failed request.

public class ErrorResult {

    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
