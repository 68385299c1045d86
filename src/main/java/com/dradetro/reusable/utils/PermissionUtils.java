/*
 * Wraps Android runtime permission checks and requests for activities and fragments. Each request
 * method stores its callback in one static field shared by all callers, then asks the platform
 * with a single fixed request code. The host later forwards the system result to
 * onRequestPermissionsResult, which hands it to that stored callback and clears the field. A
 * second request made before the first is answered overwrites the field, so the earlier callback
 * is dropped without ever being called.
 */
package com.dradetro.reusable.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Class to help with handling of runtime permission
 */
public class PermissionUtils {
    /**
     * The same code is used for every request made here, and the result handler below does not
     * compare it.
     */
    private static final int REQUEST_CODE = 99;

    /**
     * Holds the callback of the pending request. Because it is static, it keeps a reference to its
     * caller until a result arrives and clears it.
     */
    private static PermissionCallback callback;

    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Holds the same value as ACCESS_COARSE_LOCATION.
     */
    public static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String MICROPHONE = Manifest.permission.RECORD_AUDIO;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private PermissionUtils() {
    }

    /**
     * Runtime permissions start at API 23 (M). Below that, permissions are granted at install
     * time, so shouldRequestPermission returns false there.
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Wraps the single permission in an array and delegates, so it uses the same callback handling
     * as the array overload.
     */
    public static void requestPermission(Activity from, String permission, PermissionCallback callback) {
        requestPermission(from, new String[]{permission}, callback);
    }

    /**
     * Uses the support Fragment's own requestPermissions, so the result arrives in that fragment's
     * onRequestPermissionsResult, which must forward it here.
     */
    public static void requestPermissionFromFragment(Fragment from, String permission, PermissionCallback callback) {
        PermissionUtils.callback = callback;
        from.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    public static void requestPermissionFromFragment(Fragment from, String[] permissions, PermissionCallback callback) {
        PermissionUtils.callback = callback;
        from.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult, which must forward it here.
     */
    public static void requestPermission(Activity from, String[] permissions, PermissionCallback callback) {
        PermissionUtils.callback = callback;
        ActivityCompat.requestPermissions(from, permissions, REQUEST_CODE);
    }

    /**
     * The host must forward its onRequestPermissionsResult here. requestCode is not checked, so
     * the latest callback receives the next result.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        if (callback != null) {
            // The callback answers its request once, then is released.
            PermissionCallback callback = PermissionUtils.callback;
            PermissionUtils.callback = null;
            // The request counts as granted only when every entry is granted. An empty
            // grantResults array (a cancelled request) counts as denied.
            boolean permissionGranted = grantResults.length > 0;
            // For example, results [GRANTED, DENIED] set the flag to false at index 1 and stop,
            // while [GRANTED] keeps it true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }

            if (permissionGranted) {
                callback.permissionGranted();
            } else {
                callback.permissionDenied();
            }
        }
    }

    /**
     * Returns true only on API 23 or later when the permission is not yet held. On API 22 it
     * returns false without checking.
     */
    public static boolean shouldRequestPermission(Context context, String permission) {
        return isMarshmallow() && !hasPermission(context, permission);
    }


    /**
     * For each forwarded result that finds a pending callback, exactly one of these two methods is
     * called.
     */
    public interface PermissionCallback {
        void permissionGranted();
        void permissionDenied();
    }
}
