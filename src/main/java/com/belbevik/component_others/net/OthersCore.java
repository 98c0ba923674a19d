/*
 * Lazily creates the shared NetServer with double-checked locking, setting the inherited BASE_URL
 * to ApiConstance.API_CORE before calling initRetrofit.
 */
package com.belbevik.component_others.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class OthersCore extends BaseApi {

    private static NetServer api;

    public static NetServer init() {
        if (api == null) {
            synchronized (OthersCore.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }
}
