/*
 * Forwards to utilcode's AppUtils to check whether a package is installed and to launch it by
 * package name.
 */
package com.eldero.android.jscomplat.utils;

public class AppUtils {

    public static boolean isInstallApp(String packageName) {
        return com.blankj.utilcode.util.AppUtils.isAppInstalled(packageName);
    }

    public static void launchApp(String packageName) {
        com.blankj.utilcode.util.AppUtils.launchApp(packageName);
    }
}
