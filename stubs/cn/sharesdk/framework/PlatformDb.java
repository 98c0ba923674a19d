package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's PlatformDb: the authorization data kept for a platform.
 */
public class PlatformDb {
    private final Map<String, String> data = new HashMap<>();

    /** The data as a JSON object text. */
    public String exportData() {
        // Always {} in this stub, since nothing is ever stored.
        return new JSONObject(data).toString();
    }
}
