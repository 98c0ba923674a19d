/*
 * Exposes WebView cookie reading, writing and clearing to script calls through Android's
 * CookieManager. execute routes each action name to a helper that reports back through
 * mCallbackContext, inherited from BaseCordovaPlugin. Each helper calls
 * CookieSyncManager.createInstance with the activity before touching CookieManager.
 */
package com.eldero.android.jssdklib.device;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * cookie组件
 */
public class CookiePlugin extends BaseCordovaPlugin {

    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        if ("setCookie".equals(action)) {
            setcookie(args.getString(0), args.getString(1));
        } else if ("getCookie".equals(action)) {
            getcookie(args.getString(0));
        } else if ("removeCookie".equals(action)) {
            removecookie(args.getString(0));
        } else if ("removeallCookie".equals(action)) {
            removeallcookie();
        }
        // Every action, including unknown names, returns true, so Cordova never reports an
        // unrecognized action from this plugin.
        return true;
    }

    /**
     * 设置cookie
     */
    private void setcookie(String url, String cookie) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager.getInstance().setCookie(url, cookie);
        // The reported flag reflects only whether the given cookie string was empty, not whether
        // the store accepted it; for example, an empty cookie answers "false".
        if (TextUtils.isEmpty(cookie)) {
            mCallbackContext.success("false");
        } else {
            mCallbackContext.success("true");
        }
    }

    /**
     * 获取cookie
     */
    private String getcookie(String url) {
        CookieSyncManager.createInstance(cordova.getActivity());
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie string for the URL is sent as the success result; the returned copy is not
        // used by execute.
        mCallbackContext.success(cookie);
        return cookie;
    }

    /**
     * 删除指定的cookie
     */
    private String removecookie(String url) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        // Concatenating null with an empty string yields the text "null", which is written as the
        // cookie value for the URL.
        cookieManager.setCookie(url, null + "");
        return cookieManager.getCookie(url);
    }

    /**
     * 删除所有cookie
     */
    private void removeallcookie() {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager.getInstance().removeAllCookie();
    }
}
