/*
 * Keeps the once and address flags and a fixed 2000 ms interval, lacking Amap's setInterval.
 */
package com.amap.api.location;

/**
 * Stand-in for Amap's AMapLocationClientOption: once or every interval ms, with or without the address.
 */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private boolean needAddress = true;
    private final long interval = 2000;

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
