/*
 * Hands out the Application held by utilcode's Utils, which the other helpers here use for
 * contexts, preferences and system services.
 */
package com.eldero.android.jscomplat.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class UtilsInit {

    public static Application getApp() {
        return Utils.getApp();
    }
}
