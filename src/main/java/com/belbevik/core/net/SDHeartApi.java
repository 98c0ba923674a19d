/*
 * Builds a fresh Retrofit with Gson parsing on every call; the base URL gets the trailing slash
 * that Retrofit requires.
 */
package com.belbevik.core.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 电视直播心跳用的 Retrofit，心跳地址是完整的 @Url
 */
public class SDHeartApi {

    public static Retrofit initRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiConstance.BASE_URL_KSD_LIVE + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
