/*
 * Holds the Weex start page that init reads from the app's manifest meta-data.
 */
package com.eldero.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

// The Weex pages' settings of the embedding app
public class AppConfig {

    /**
     * "" until init has run.
     */
    private static String launchUrl = "";

    // Reads the start page (meta-data ELDERO_WEEX_LAUNCH_URL)
    public static void init(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // No meta-data at all, or no such key, gives "".
            launchUrl = metaData == null ? "" : metaData.getString("ELDERO_WEEX_LAUNCH_URL", "");
        } catch (PackageManager.NameNotFoundException e) {
            launchUrl = "";
        }
    }

    public static String getLaunchUrl() {
        return launchUrl;
    }
}
