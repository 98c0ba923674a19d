/*
 * Hands out the Retrofit NetServer proxy shared through the static api field. init() builds it
 * lazily against whatever BaseApi.BASE_URL holds. Each init_* method first points BASE_URL at one
 * service's host, then rebuilds and stores a new proxy. After that, init() returns the proxy for
 * whichever host was set last.
 */
package com.belbevik.core.net;

import retrofit2.Retrofit;

public class ApiCore extends BaseApi {
    private static volatile NetServer api;

    /**
     * Double-checked lazy creation; the init_* methods below replace api while holding the
     * same class lock.
     */
    public static NetServer init() {
        if (api == null) {
            synchronized (ApiCore.class) {
                if (api == null) {
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }

    public static synchronized NetServer init_cq() {
        BASE_URL = ApiConstance.API_CORE;
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized NetServer init_java() {
        BASE_URL = ApiConstance.BASE_URL_GOVASK;
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized NetServer init_dis() {
        BASE_URL = ApiConstance.API_DIS;
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized NetServer init_advert() {
        BASE_URL = ApiConstance.API_AD;
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized NetServer initBigData() {
        // Unlike the others, this host is fixed in code and has no trailing slash. A bare host
        // parses with path / , so Retrofit's trailing-slash check still passes.
        BASE_URL = "https://auth.news.example";
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized NetServer initCode() {
        // Reads the captcha host straight from the app bundle rather than from ApiConstance, and
        // appends the slash Retrofit needs to resolve relative paths.
        BASE_URL = com.belbevik.core.util.AppUtils.getAppInfo().getString("BASE_URL_CAPTCHA") + "/";
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized NetServer initUser() {
        BASE_URL = ApiConstance.API_LOGIN;
        return api = initRetrofit().create(NetServer.class);
    }

    public static synchronized Retrofit init_retro() {
        // Returns a Retrofit built for the current BASE_URL and leaves api untouched.
        return initRetrofit();
    }
}
