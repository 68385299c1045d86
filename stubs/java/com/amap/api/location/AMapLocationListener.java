package com.amap.api.location;

// Part of the AMap stand-in (see AMapLocationClient).

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
