package com.kakao.usermgmt.callback;

// Stand-in for the Kakao SDK's user API (see com.kakao.usermgmt.UserManagement); the stand-in
// account is always signed up.

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.response.model.UserProfile;

public abstract class MeResponseCallback {

    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    public abstract void onSuccess(UserProfile result);
}
