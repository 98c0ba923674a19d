/*
 * Passes the screen width straight through from the utilcode ScreenUtils.
 */
package com.eldero.android.complat.utils;

public class ScreenUtils {

    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }
}
