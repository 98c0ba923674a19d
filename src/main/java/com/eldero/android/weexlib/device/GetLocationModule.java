/*
 * Gets the device's current position for Weex JavaScript, either as coordinates plus address
 * fields or as the distance in kilometres from a target point. Both JS methods store the callback
 * and a mode in shared fields. getLocation then creates a location helper bound to handler,
 * requests coarse location permission and starts locating once permission is granted. The helper's
 * result arrives on handler, which stops locating and builds the reply according to the stored
 * mode. Because the mode, the target and the callback are fields, a second call before the first
 * answers overwrites them.
 */
package com.eldero.android.weexlib.device;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.AMapLocationUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取当前位置  获取目标的当前位置与距离
 */
public class GetLocationModule extends WXModule {

    private AMapLocationUtils getLocationUtil;
    private JSCallback mCallback;
    /**
     * "0" selects the current-location reply and "1" the distance reply. handler only tests for
     * "0", so any other value takes the distance branch.
     */
    private String type;
    private double latitude;
    private double longitude; // 距离的坐标经纬度
    /**
     * Formats distances with exactly two decimals. For example, 3.14159 becomes "3.14" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private Disposable mDisposable;

    @Override
    public void onActivityDestroy() {
        // When the hosting activity is destroyed, the location helper is released and the
        // permission subscription is disposed so its callback no longer runs.
        super.onActivityDestroy();
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @JSMethod
    public void currentLoaction(JSCallback callback) {

        type = "0";
        mCallback = callback;
        getLocation();
    }

    @JSMethod
    public void distance(String data, JSCallback callback) throws JSONException {

        type = "1";
        mCallback = callback;


        JSONObject jsonObject = new JSONObject(data);
        // optDouble returns NaN for a missing field, and that value flows into the distance
        // calculation.
        latitude = jsonObject.optDouble("latitude");
        longitude = jsonObject.optDouble("longitude");

        getLocation();
    }

    private void getLocation() {
        getLocationUtil = new AMapLocationUtils(handler);
        // With a non-Activity context no permission is requested and the callback never fires.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity mContext = (Activity) mWXSDKInstance.getContext();
            RxPermissions rxPermissions = new RxPermissions(mContext);
            mDisposable = rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocationUtil.startLocation();
                        } else {
                            // A denial shows a toast and reports an error to the JS callback.
                            ToastUtils.showShort("您已拒绝权限，无法使用定位组件");
                            if (mCallback != null) {
                                mCallback.invoke(ElderoCallback.error("您已拒绝权限，无法使用定位组件"));
                            }
                        }
                    });
        }

    }

    /**
     * LOCATION_OK means location finished and LOCATION_FAIL means it timed out. Any other message
     * is ignored.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // location finished
                case AMapLocationUtils.LOCATION_OK:
                    if (getLocationUtil != null) {
                        getLocationUtil.stopLocation();
                    }
                    Bundle bundle = msg.getData();
                    if ("0".equals(type)) {

                        Map<String, Object> result = new HashMap<>();

                        // Missing bundle keys fall back to 0 or an empty string, so the reply
                        // always carries all six keys.
                        result.put("latitude", bundle.getDouble("latitude", 0));//纬度
                        result.put("longitude", bundle.getDouble("longitude", 0));//经度
                        result.put("detailAddres", bundle.getString("addrStr", ""));
                        result.put("province", bundle.getString("province", ""));
                        result.put("cityName", bundle.getString("city", ""));
                        result.put("region", bundle.getString("district", ""));

                        if (mCallback != null) {
                            mCallback.invoke(ElderoCallback.success(result, "定位成功！"));
                        }
                    } else {
                        double tlatitude = bundle.getDouble("latitude", 0);//纬度
                        double tlongitude = bundle.getDouble("longitude", 0); //经度
                        // Measures from the target stored by distance to the fix in the message.
                        // The reply appends "km" to the two-decimal value, so 12.3456 becomes
                        // "12.35km".
                        double distance = getLocationUtil.compusedistance(latitude, longitude, tlatitude, tlongitude);
                        if (mCallback != null) {
                            mCallback.invoke(ElderoCallback.success(df.format(distance) + "km", "定位成功！"));
                        }
                    }
                    break;
                // location timed out
                case AMapLocationUtils.LOCATION_FAIL:
                    // On timeout the helper is also stopped, and an error reply is sent with no
                    // coordinates.
                    if (getLocationUtil != null) {
                        getLocationUtil.stopLocation();
                    }
                    if (mCallback != null) {
                        mCallback.invoke(ElderoCallback.error("定位超时"));
                    }
                    break;
            }
        }
    };
}
