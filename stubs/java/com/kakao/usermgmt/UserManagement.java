package com.kakao.usermgmt;

// Stand-in for the Kakao SDK's user API (no network here): "me" is the stand-in account while the
// session is open.

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

public class UserManagement {

    public static void requestMe(MeResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Session.getCurrentSession().isOpened()) {
                callback.onSuccess(new UserProfile(1001L, "Kakao Stand-in", null));
            } else {
                callback.onSessionClosed(new ErrorResult("Session is closed"));
            }
        });
    }
}
