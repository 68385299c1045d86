/*
 * Small app-wide helpers: density-based dp to pixel conversion, the manifest version code, and a
 * device id that falls back to a UUID kept in private preferences.
 */
package com.dradetro.reusable.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradetro.reusable.BaseApplication;

import java.util.UUID;

public class AppUtils {

    private static final String PREFS = "app_utils";
    private static final String KEY_DEVICE_ID = "device_id";

    private AppUtils() {}

    /**
     * dp 转 px，四舍五入到整数
     */
    public static int dpToPx(Context context, int dp) {
        // The float product is rounded to the nearest int, e.g. density 1.5 and dp 3 give 4.5,
        // which becomes 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * manifest 中的 versionCode，取不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 asks for the plain package info, with no extra sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A stable id of this device: ANDROID_ID, or, where there is none, a random UUID made once
     * and kept in the preferences.
     */
    public static String getDeviceID() {
        // Needs BaseApplication.onCreate to have run first, since the context comes from there.
        Context context = BaseApplication.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        // Only the first call without an ANDROID_ID makes a UUID; apply writes it in the
        // background, and later calls read the same value back.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
