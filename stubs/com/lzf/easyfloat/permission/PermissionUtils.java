package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for EasyFloat's PermissionUtils: whether the app may draw over other apps.
 */
public final class PermissionUtils {

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
