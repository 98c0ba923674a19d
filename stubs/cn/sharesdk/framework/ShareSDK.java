package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (its servers and the platforms' apps are not reachable here): one Platform per
 * name.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
    }
}
