/*
 * Lazily builds the Retrofit service for the broadcast endpoints in NetServerAudio and caches it
 * in a static field for later calls.
 */
package com.belbevik.component_tv;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * 广播模块
 */
public class ApiAudio extends BaseApi {
    private static NetServerAudio instance;

    public static NetServerAudio getInstance() {
        if (instance == null) {
            synchronized (ApiAudio.class) {
                if (instance == null) {
//                    构建Retrofit
                    BASE_URL = ApiConstance.API_CORE;
                    instance = initRetrofit().create(NetServerAudio.class);
                }
            }
        }
        return instance;
    }
}
