/*
 * Gathers app and device facts as strings or simple values. Most of them are read from Android's
 * Build constants or obtained by delegating to the utilcode helpers, which use the application
 * from Utils.getApp(). Nothing is cached, so each call reads the current value. getDeviceId
 * delegates to the AppUtils class in this package, not to the utilcode class of the same name.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 设备与应用信息，供请求头、H5 系统信息和统计参数使用
 */
public class DeviceUtil {

    public static String getAppName() {
        // The utilcode AppUtils is written out in full because the plain name AppUtils resolves to
        // the class in this package.
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getVerName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    /**
     * 设备唯一识别码，与 AppUtils.getDeviceId 相同
     */
    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    public static String getSystemName() {
        return "Android";
    }

    /** 系统版本号，例如 "14" */
    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 系统 API 级别，例如 "34" */
    public static String getVersionId() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** 品牌 */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 型号 */
    public static String getDeviceDevice() {
        return Build.MODEL;
    }

    /** 运营商名称，没有 SIM 卡时为空串 */
    public static String getSimOperator() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null operator name both collapse to an empty string.
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    /**
     * 网络类型："wifi"、"5g"、"4g"、"3g"、"2g"、"ethernet"、"none"，其它为 "unknown"
     */
    public static String getAPNType() {
        // The cases are constants of the utilcode NetworkType enum, and any constant not listed
        // here becomes "unknown".
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_5G:
                return "5g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }
}
