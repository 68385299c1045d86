package com.amap.api.location;

// Stand-in for AMap's location client (com.amap.api:location): the real client binds its own
// service (APSService, a manifest entry) and needs an AMap key and AMap's servers, so on this host
// it never answers. Here the fix comes from Android's LocationManager: the last known location,
// else the first update; no fix within 30 s is reported as an error.

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long TIMEOUT = 30 * 1000;
    /** AMap's error codes: permission missing, and no fix. */
    private static final int ERROR_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener updates = location -> report(new AMapLocation(location));
    private final Runnable timeout = () -> report(new AMapLocation(ERROR_NO_FIX, "No location fix"));

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * May be called from any thread; the result arrives on the main thread.
     */
    public void startLocation() {
        handler.post(() -> {
            try {
                Location last = null;
                boolean enabled = false;
                for (String provider : option.getLocationMode().providers) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (last == null || location.getTime() > last.getTime())) {
                        last = location;
                    }
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                        enabled = true;
                    }
                }
                if (last != null && option.isOnceLocation()) {
                    report(new AMapLocation(last));
                } else if (!enabled) {
                    report(new AMapLocation(ERROR_NO_FIX, "No location provider is enabled"));
                } else {
                    handler.postDelayed(timeout, TIMEOUT);
                }
            } catch (SecurityException e) {
                report(new AMapLocation(ERROR_PERMISSION, e.getMessage()));
            }
        });
    }

    /**
     * Drops a start not yet run, the timeout and the updates.
     */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    private void report(AMapLocation location) {
        handler.removeCallbacks(timeout);
        if (option.isOnceLocation() || location.getErrorCode() != 0) {
            manager.removeUpdates(updates);
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
