/*
 * Reads values out of JSON text by a dot-separated path without throwing. Every string-based
 * lookup goes through find, which parses the whole text with Gson and walks the object keys one by
 * one. The org.json overloads either work on the object directly or turn it back into text first.
 * A miss gives null, a default or an empty list, depending on the method.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;


/**
 * json 取值工具，取不到时返回 null 或默认值，不抛异常
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 按路径取值，路径用 "." 分层，例如 "data.ad_mine"；
     * 值为对象或数组时返回其 json 文本，缺少或为 null 时返回 null
     */
    public static String filterString(String json, String path) {
        JsonElement element = find(json, path);
        if (element == null) {
            return null;
        }
        // Primitives come back as plain text, so the number 5 gives "5" and a string gives its
        // content without quotes, while objects and arrays give compact JSON.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static String filterString(JSONObject jsonObject, String path) {
        return jsonObject == null ? null : filterString(jsonObject.toString(), path);
    }

    /**
     * 按路径取整数，例如 "score.score"；缺少或不是数字时返回 defaultValue
     */
    public static int filterInt(String json, String path, int defaultValue) {
        JsonElement element = find(json, path);
        try {
            // A non-numeric string or an object makes getAsInt throw, and the catch turns that
            // into defaultValue, while a numeric string such as "12" still gives 12.
            return element == null ? defaultValue : element.getAsInt();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * key 对应的数组，缺少或不是数组时返回 null
     */
    public static JSONArray filterArray(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }

    /**
     * key 对应的对象，缺少或不是对象时返回 null
     */
    public static JSONObject filterObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    /**
     * 取 key 对应的数组并转成列表；缺少或解析失败时返回空列表
     */
    public static <T> T requestList(String json, String key, TypeToken<T> typeToken) {
        JsonElement element = find(json, key);
        if (element != null && element.isJsonArray()) {
            try {
                return gson.fromJson(element, typeToken.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Parsing an empty JsonArray into the requested type gives an empty list, so the miss path
        // returns an empty list rather than null.
        return gson.fromJson(new com.google.gson.JsonArray(), typeToken.getType());
    }

    /**
     * 取 key 对应的对象并转成 clazz；缺少或解析失败时返回 null
     */
    public static <T> T requestDetail(String json, String key, Class<T> clazz) {
        JsonElement element = find(json, key);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        try {
            return gson.fromJson(element, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否为 json 对象或数组文本
     */
    public static boolean isJSON(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // nextValue reads only the first value, so text such as "{}x" still counts as JSON.
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    private static JsonElement find(String json, String path) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(path)) {
            return null;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
        // Each segment must land on an object, so "data.ad_mine" looks up data and then ad_mine
        // inside it. Meeting an array or a primitive partway returns null, and array indices
        // cannot be used in a path.
        for (String key : path.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = ((JsonObject) element).get(key);
        }
        // A JSON null is treated the same as a missing key.
        return element == null || element.isJsonNull() ? null : element;
    }
}
