/*
 * Reports the current connection as a short lower-case word and whether the device is connected,
 * both taken from utilcode's NetworkUtils.
 */
package com.eldero.android.jscomplat.utils;

public class NetworkUtils {

    // wifi, 5g, 4g, 3g, 2g, ethernet, unknown or none
    public static String getNetworkType() {
        // Maps utilcode's network-type constants one to one onto the strings listed above.
        switch (com.blankj.utilcode.util.NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                return "ethernet";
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
            case NETWORK_NO:
                return "none";
            // Any constant not listed, including an unknown type, falls here.
            default:
                return "unknown";
        }
    }

    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
