/*
 * Reads phone identifiers from the TelephonyManager of the Application held by UtilsInit.
 */
package com.eldero.android.jscomplat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    // The IMEI where Android still hands it out, else ""
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getSimOperatorCode() {
        // The MCC+MNC digits of the SIM's operator, with no exception handling.
        return telephony().getSimOperator();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) UtilsInit.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
