/*
 * Builds the NetServerApp Retrofit service once, on the first call, and returns the same instance
 * afterwards.
 */
package com.belbevik.sd.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class ApiApp extends BaseApi {
    private static NetServerApp api;

    public static NetServerApp init() {
        if (api == null) {
            synchronized (ApiApp.class) {
                if (api == null) {
                    // Set before initRetrofit() so the service uses the API_CORE base URL.
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServerApp.class);
                }
            }
        }
        return api;
    }
}
