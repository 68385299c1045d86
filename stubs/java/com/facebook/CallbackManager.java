package com.facebook;

// Stand-in for the Facebook SDK's sign-in (see login.LoginManager): the stand-in answers without
// starting an activity, so no activity result is ever Facebook's.

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
