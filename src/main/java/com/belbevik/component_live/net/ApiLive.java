/*
 * Lazily builds one Retrofit implementation of NetServerLive under a class lock, setting the
 * shared BASE_URL to the core API address just before initRetrofit creates the client.
 */
package com.belbevik.component_live.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class ApiLive extends BaseApi {

    private static NetServerLive instance;

    public static NetServerLive getInstance() {
        if (instance == null) {
            synchronized (ApiLive.class) {
                if (instance == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    instance = initRetrofit().create(NetServerLive.class);
                }
            }
        }
        return instance;
    }
}
