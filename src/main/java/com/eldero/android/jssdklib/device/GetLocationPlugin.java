/*
 * Obtains a one-shot device location through AMapLocationUtils and answers either with an address
 * object or with the distance to a target point. execute stores the callback, a mode flag in type
 * and the target in poi, then creates a fresh location helper wired to handler. On the UI thread
 * it requests coarse location permission, and a grant starts locating. The helper posts
 * LOCATION_OK or LOCATION_FAIL to handler, which stops locating and sends one result. type, poi
 * and mCallbackContext are shared fields, so a later call overwrites those of a pending one.
 */
package com.eldero.android.jssdklib.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.AMapLocationUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备定位
 */
public class GetLocationPlugin extends CordovaPlugin {

    protected CallbackContext mCallbackContext;
    /**
     * Formats distances with at least one integer digit and exactly two decimals, so 3.14159
     * becomes "3.14" and 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private AMapLocationUtils getLocationUtil;
    private String type, poi;
    private Disposable mDisposable;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * plugin, so location results are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AMapLocationUtils.LOCATION_OK:
                    getLocationUtil.stopLocation();
                    Bundle data = msg.getData();
                    try {
                        // type "0" marks a getLocation call; any other value takes the distance
                        // branch, which reads poi.
                        if ("0".equals(type)) {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("latitude", data.getDouble("latitude", 0));
                            jsonobj.put("longitude", data.getDouble("longitude", 0));
                            jsonobj.put("detailAddress", data.getString("addrStr", ""));
                            jsonobj.put("province", data.getString("province", ""));
                            jsonobj.put("cityName", data.getString("city", ""));
                            jsonobj.put("region", data.getString("district", ""));
                            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonobj);
                            mCallbackContext.sendPluginResult(pluginResult);
                        } else {
                            double mylatitude = data.getDouble("latitude", 0);
                            double mylongitude = data.getDouble("longitude", 0);
                            // poi is expected as "latitude,longitude"; for "1.5,2.5" the first
                            // part becomes the target latitude and the second its longitude. A
                            // value without a comma is rejected here, and a malformed number or
                            // missing second part lands in the catch below with the same message.
                            if (poi.contains(",")) {
                                String[] split = poi.split(",");
                                double latitude = Double.parseDouble(split[0]);
                                double longitude = Double.parseDouble(split[1]);
                                double distance = getLocationUtil.compusedistance(latitude, longitude, mylatitude, mylongitude);
                                // The computed distance is suffixed with "km", so 12.3456 is sent
                                // as "12.35km".
                                mCallbackContext.success(df.format(distance) + "km");
                            } else {
                                mCallbackContext.error("目标经纬度有误");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        mCallbackContext.error("目标经纬度有误");
                    }
                    break;
                // A timeout from the helper also stops locating before the error is reported.
                case AMapLocationUtils.LOCATION_FAIL:
                    getLocationUtil.stopLocation();
                    mCallbackContext.error("定位超时");
                    break;
            }
        }
    };

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext cb) throws JSONException {
        if (!ConstantNew.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        mCallbackContext = cb;
        // A new helper is built on each call and held in getLocationUtil, which the handler and
        // onDestroy both use.
        getLocationUtil = new AMapLocationUtils(handler);
        if ("getLocation".equals(action)) {
            type = "0";
            poi = "";
            cordova.getActivity().runOnUiThread(this::getLocation);
        } else if ("getDistance".equals(action)) {
            type = "1";
            poi = args.getString(0);
            cordova.getActivity().runOnUiThread(this::getLocation);
        }
        // true is returned for any action; unknown names start nothing and send no result.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the latest location helper and the permission subscription; either may be null
        // if execute never created it.
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 申请定位权限
     */
    private void getLocation() {
        mDisposable = new RxPermissions(cordova.getActivity())
                .request("android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(granted -> {
                    // Denial is reported both as a toast and as an error result to the caller.
                    if (granted) {
                        getLocationUtil.startLocation();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用定位组件");
                        mCallbackContext.error("您已拒绝权限，无法使用定位组件");
                    }
                });
    }
}
