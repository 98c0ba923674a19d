package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): keeps the registered modules by name; its storage keeps
 * items in the app's preferences ("weex_storage").
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static Application application;

    public static void initialize(Application app, InitConfig initConfig) {
        application = app;
    }

    public static void addCustomOptions(String key, String value) {
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name or class is null");
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    /** The module class registered under the name, null if none: what a page's require('@weex-module/name') finds. */
    public static Class<? extends WXModule> getModule(String name) {
        return MODULES.get(name);
    }

    public static IWXStorageAdapter getIWXStorageAdapter() {
        return application == null ? null : new Storage(application.getSharedPreferences("weex_storage", Context.MODE_PRIVATE));
    }

    private static class Storage implements IWXStorageAdapter {
        private final SharedPreferences sp;

        Storage(SharedPreferences sp) {
            this.sp = sp;
        }

        @Override
        public void setItem(String key, String value, OnResultReceivedListener listener) {
            answer(listener, sp.edit().putString(key, value).commit(), null);
        }

        @Override
        public void getItem(String key, OnResultReceivedListener listener) {
            answer(listener, sp.contains(key), sp.getString(key, "undefined"));
        }

        @Override
        public void removeItem(String key, OnResultReceivedListener listener) {
            answer(listener, sp.edit().remove(key).commit(), null);
        }

        private static void answer(OnResultReceivedListener listener, boolean success, Object data) {
            if (listener != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("result", success ? "success" : "failed");
                result.put("data", data);
                listener.onReceived(result);
            }
        }
    }
}
