package com.amap.api.location;

// Part of the AMap stand-in (see AMapLocationClient): how to locate.

import android.location.LocationManager;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only this mode exists in this stub, read as GPS then network; AMap also offers
         * Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);

        final String[] providers;

        AMapLocationMode(String... providers) {
            this.providers = providers;
        }
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * One result per startLocation.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
