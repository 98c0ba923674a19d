/*
 * Keeps cookies in memory and mirrors them into a SharedPreferences file so they survive restarts.
 * The constructor rebuilds the map from every saved entry. saveCookie writes or deletes each
 * cookie and then applies once. loadCookie filters by url and removes expired entries from both
 * copies.
 */
package com.belbevik.core.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 用 SharedPreferences 持久化的 Cookie：key 为 name@domain@path，value 为 Set-Cookie 格式的文本
 */
public class SPCookieStore {

    private static final String COOKIE_PREFS = "okhttp_cookie";

    private final SharedPreferences cookiePrefs;
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

    public SPCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String[] key = entry.getKey().split("@", 3);
            HttpUrl url = key.length == 3 ? HttpUrl.parse("http://" + key[1] + key[2]) : null;
            // Cookie.parse returns null when the text does not fit that url, and such entries are
            // not loaded into memory.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    private static String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * 保存服务端返回的 Cookie，已过期的表示删除
     */
    public void saveCookie(List<Cookie> newCookies) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : newCookies) {
            String token = getCookieToken(cookie);
            // A Set-Cookie with Max-Age=0 or a past Expires parses to an expiry before now, so it
            // deletes the entry under the same name@domain@path key.
            if (isExpired(cookie)) {
                cookies.remove(token);
                editor.remove(token);
            } else {
                cookies.put(token, cookie);
                editor.putString(token, cookie.toString());
            }
        }
        // One apply covers the whole batch and writes asynchronously.
        editor.apply();
    }

    /**
     * 取出与请求地址匹配且未过期的 Cookie
     */
    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            if (isExpired(entry.getValue())) {
                // ConcurrentHashMap iteration allows entries to be removed during the loop.
                cookies.remove(entry.getKey());
                cookiePrefs.edit().remove(entry.getKey()).apply();
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    public void removeAllCookie() {
        cookies.clear();
        cookiePrefs.edit().clear().apply();
    }
}
