package com.amap.api.location;

/**
 * Stand-in for Amap's AMapLocationListener: receives each location result.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
