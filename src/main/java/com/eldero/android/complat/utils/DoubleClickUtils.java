package com.eldero.android.complat.utils;

import android.os.SystemClock;

public class DoubleClickUtils {

    private static long lastClick;

    // True when called again within the interval (ms) of the last call that counted
    public static boolean isDoubleClick(long interval) {
        long now = SystemClock.uptimeMillis();
        // One timestamp is shared by all callers. A rejected call does not move it, so rapid taps
        // never extend the window.
        if (lastClick != 0 && now - lastClick < interval) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
