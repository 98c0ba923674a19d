/*
 * Each init call opens the named private SharedPreferences file, and init() with no name uses
 * "jssdk_sp". Writes go through apply, so a read right after put sees the new value while the disk
 * write happens in the background.
 */
package com.eldero.android.jscomplat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private final SharedPreferences sp;

    /**
     * Protected, so instances come from init or a subclass.
     */
    protected SPUtils(String name) {
        sp = UtilsInit.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils init() {
        return init("jssdk_sp");
    }

    public static SPUtils init(String name) {
        return new SPUtils(name);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Same as put, for callers that use the typed name.
     */
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
