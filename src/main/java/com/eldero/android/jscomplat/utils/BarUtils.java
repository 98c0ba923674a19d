/*
 * Status-bar helpers for an activity: the colour is set on the window directly, while icon light
 * mode and visibility go through utilcode's BarUtils.
 */
package com.eldero.android.jscomplat.utils;

import android.app.Activity;

public class BarUtils {

    // Colours the status bar; dark icons when it is light
    public static void setStatusBarColor(Activity activity, int color, boolean isLightMode) {
        activity.getWindow().setStatusBarColor(color);
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, isLightMode);
    }

    public static void hideStatusBar(Activity activity, boolean hide) {
        // The library takes visibility, so hide is inverted.
        com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(activity, !hide);
    }
}
