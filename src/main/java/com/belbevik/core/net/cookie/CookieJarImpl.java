/*
 * Adapts SPCookieStore to OkHttp's CookieJar: cookies from each response are saved there and each
 * request gets the store's matching ones. The url is ignored on save because every Cookie carries
 * its own domain. Both methods are synchronized, so calls on the same jar never overlap.
 */
package com.belbevik.core.net.cookie;

import com.belbevik.core.net.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 CookieJar，Cookie 存在 SPCookieStore 里，应用重启后仍然有效
 */
public class CookieJarImpl implements CookieJar {

    private final SPCookieStore cookieStore;

    public CookieJarImpl(SPCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }

    public SPCookieStore getCookieStore() {
        return cookieStore;
    }
}
