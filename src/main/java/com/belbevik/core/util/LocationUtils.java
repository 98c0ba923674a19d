/*
 * Runs one-shot AMap location requests through a single static client and keeps the latest
 * successful fix for other code to read. Starting a request destroys any client still held and
 * builds a new one on the application context. The listener stops that client after the first
 * result arrives.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德单次定位；最近一次成功的定位结果保存下来，供请求头等使用
 */
public class LocationUtils {

    private static AMapLocation currentLocation;
    private static AMapLocationClient locationClient;

    public interface LocationUtilsInterface {
        /**
         * 定位结束时回调，失败时 location 的 errorCode 不为 0
         */
        void locationChange(AMapLocation location);
    }

    /**
     * 开始一次定位，结果回调给 listener；上一次未结束的定位会被停止
     */
    public static void startLoaction(Context context, LocationUtilsInterface listener) {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        try {
            locationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            Log.e("LocationUtils", "startLoaction: " + e);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        // The client is captured locally so the callback stops the client it was registered on,
        // even if a later call has replaced the static field.
        final AMapLocationClient client = locationClient;
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // A failed result is still passed to the listener, but it never overwrites the stored
            // fix.
            if (location != null && location.getErrorCode() == 0) {
                currentLocation = location;
            }
            client.stopLocation();
            if (listener != null) {
                listener.locationChange(location);
            }
        });
        client.startLocation();
    }

    /**
     * 最近一次成功的定位，还没有时为 null
     */
    public static AMapLocation getCurrentLocation() {
        return currentLocation;
    }
}
