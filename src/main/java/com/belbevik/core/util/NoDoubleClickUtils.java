/*
 * A single app-wide throttle whose state is shared by every caller: isDoubleClick reports whether
 * the previous call came at most 500 ms earlier.
 */
package com.belbevik.core.util;

public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 500;
    //上次点击时间
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime <= SPACE_TIME) {
            doubleClick = true;
        } else {
            doubleClick = false;
        }
        // The time is recorded even for a detected double click, so steady taps every 400 ms keep
        // returning true.
        lastClickTime = currentTime;

        return doubleClick;
    }

}
