/*
 * On each connectivity broadcast, checks the active network and posts one NetworkState with
 * whether it is connected.
 */
package live.rainbow.android.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

import live.rainbow.android.data.event.NetworkState;

/**
 * Posts a NetworkState on the bus for every connectivity change. Registered by RainbowApp.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Connected only when a network exists and reports isConnected; a null network posts
        // false.
        EventBus.getDefault().post(new NetworkState(info != null && info.isConnected()));
    }
}
