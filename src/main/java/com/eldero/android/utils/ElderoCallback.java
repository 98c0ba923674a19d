package com.eldero.android.utils;

import java.util.HashMap;
import java.util.Map;

// What the Weex modules answer a page: {result: "true", data, msg} or {result: "false", msg}
public class ElderoCallback {

    public static Map<String, Object> success(Object data, String msg) {
        Map<String, Object> result = new HashMap<>();
        // The flag is the text "true" or "false", not a boolean; data may be null.
        result.put("result", "true");
        result.put("data", data);
        result.put("msg", msg);
        return result;
    }

    /**
     * The message defaults to "".
     */
    public static Map<String, Object> success(Object data) {
        return success(data, "");
    }

    /**
     * An error has no data key at all, not a null one.
     */
    public static Map<String, Object> error(String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("result", "false");
        result.put("msg", msg);
        return result;
    }
}
