package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's JPushInterface (JPush's servers are not reachable here).
 */
public class JPushInterface {

    /** "" as JPush answers before the device has registered, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
