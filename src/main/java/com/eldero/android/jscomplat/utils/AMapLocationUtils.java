/*
 * Wraps a one-shot Amap location client whose results go to the caller's Handler as messages.
 * startLocation arms a LOCATION_FAIL message that fires after TIMEOUT. A usable fix cancels that
 * message and posts LOCATION_OK carrying a Bundle of coordinates and address parts. stopLocation
 * drops the pending failure, and destroyLocation also releases the client, so it is the last call
 * to make.
 */
package com.eldero.android.jscomplat.utils;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

// One Amap location handed to the handler: what 456 with the place in its data, or 123 when none comes
public class AMapLocationUtils {

    public static final int LOCATION_OK = 456;
    public static final int LOCATION_FAIL = 123;
    /**
     * Milliseconds before the delayed LOCATION_FAIL reaches the handler.
     */
    private static final long TIMEOUT = 15000;

    private final Handler handler;
    /**
     * Stays null if construction threw, and becomes null again after destroyLocation.
     */
    private AMapLocationClient client;

    public AMapLocationUtils(Handler handler) {
        this.handler = handler;
        try {
            client = new AMapLocationClient(UtilsInit.getApp());
            client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
            client.setLocationListener(this::onLocation);
        } catch (Exception e) {
            JLog.i("AMapLocationUtils", String.valueOf(e.getMessage()));
        }
    }

    public void startLocation() {
        // The timeout is armed before the client starts, so a fix that never arrives still ends in
        // LOCATION_FAIL.
        handler.sendEmptyMessageDelayed(LOCATION_FAIL, TIMEOUT);
        // With no client, the delayed failure is swapped for an immediate one, so the handler gets
        // a single LOCATION_FAIL at once.
        if (client == null) {
            handler.removeMessages(LOCATION_FAIL);
            handler.sendEmptyMessage(LOCATION_FAIL);
        } else {
            client.startLocation();
        }
    }

    public void stopLocation() {
        // Clears the armed timeout so that no LOCATION_FAIL arrives after the caller has stopped.
        handler.removeMessages(LOCATION_FAIL);
        if (client != null) {
            client.stopLocation();
        }
    }

    public void destroyLocation() {
        stopLocation();
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }

    // Distance in km between two points
    public double compusedistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        // distanceBetween fills in metres; e.g. 1500 m gives 1.5.
        return results[0] / 1000d;
    }

    private void onLocation(AMapLocation location) {
        // Errors are ignored here, so the armed timeout is what reports the failure.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        // Cancels the timeout before posting success, so the handler does not also get
        // LOCATION_FAIL later.
        handler.removeMessages(LOCATION_FAIL);
        Bundle data = new Bundle();
        data.putDouble("latitude", location.getLatitude());
        data.putDouble("longitude", location.getLongitude());
        data.putString("addrStr", location.getAddress());
        data.putString("province", location.getProvince());
        data.putString("city", location.getCity());
        data.putString("district", location.getDistrict());
        Message msg = handler.obtainMessage(LOCATION_OK);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
