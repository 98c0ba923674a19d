/*
 * Hands out one shared ShortVideoServer built from the inherited Retrofit setup. Double-checked
 * locking on the class means the service is created once, even if several threads call init
 * together.
 */
package com.belbevik.component_short_videos;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * 好视频列表接口
 */
public class ShortVideoApi extends BaseApi {

    private static ShortVideoServer netServer;

    public static ShortVideoServer init() {
        BASE_URL = ApiConstance.API_CORE;
        if (netServer == null) {
            synchronized (ShortVideoApi.class) {
                if (netServer == null) {
                    netServer = initRetrofit().create(ShortVideoServer.class);
                }
            }
        }
        return netServer;
    }
}
