package jp.line.android.sdk;

// Stand-in for the LINE SDK (no LINE app or server here; see login.LineAuthManager).

import android.content.Context;

public class LineSdkContextManager {

    private static LineSdkContext sdkContext;

    public static void initialize(Context context) {
        sdkContext = new LineSdkContext();
    }

    public static LineSdkContext getSdkContext() {
        if (sdkContext == null) {
            throw new IllegalStateException("LineSdkContextManager.initialize was not called");
        }
        return sdkContext;
    }
}
