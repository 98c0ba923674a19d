/*
 * Logging shortcuts over android.util.Log: info under the fixed tag "JLog" or under a caller's
 * tag, and verbose under a caller's tag.
 */
package com.eldero.android.jscomplat.utils;

import android.util.Log;

public class JLog {

    private static final String TAG = "JLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void vTag(String tag, String msg) {
        Log.v(tag, msg);
    }
}
