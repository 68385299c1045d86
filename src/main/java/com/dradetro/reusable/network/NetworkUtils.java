/*
 * Answers connectivity questions through the system ConnectivityManager and WifiManager, both
 * obtained from the application context, and turns HTTP error codes into on-screen tips. The
 * connectivity manager is fetched once and cached in a static field. The active NetworkInfo is
 * fetched again and overwritten on every query, so each answer reflects the current system state.
 * handleHttpError builds on getHttpError, and only codes that have a message produce a tip.
 */
package com.dradetro.reusable.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dradetro.reusable.BaseApplication;
import com.dradetro.reusable.utils.Tip;

public class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Filled lazily by the first connectivity query and reused by every later one.
     */
    private static ConnectivityManager manager;
    private static NetworkInfo networkInfo;

    public static boolean networkIsConnected() {
        if (manager == null) {
            manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Fetched fresh on each call; it is null when no network is active, and both checks then
        // return false.
        networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifi() {
        if (manager == null) {
            manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getWifiSpeed() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Link speed comes from the current connection info; -1 marks the case where no info is
        // available.
        if (wifiInfo != null) {
            return wifiInfo.getLinkSpeed();
        } else {
            return -1;
        }
    }

    /**
     * Only code 0 maps to a message, a notice that the network request failed; any other code
     * returns null.
     */
    public static String getHttpError(int errorCode) {
        String errorMessage = null;
        switch (errorCode) {
            case 0:
                errorMessage = "请求网络失败，请检查您的网络";
                break;
        }
        return errorMessage;
    }

    public static boolean handleHttpError(int errorCode) {
        String errorMsg = getHttpError(errorCode);
        // Example: code 0 shows the tip and returns true; code 404 yields null, so nothing is
        // shown and false lets the caller handle the error itself.
        if (!TextUtils.isEmpty(errorMsg)) {
            Tip.show(errorMsg);
            return true;
        }
        return false;
    }
}
