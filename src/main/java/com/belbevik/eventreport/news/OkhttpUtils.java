/*
 * Builds one client with 10-second connect and read timeouts on the first call and returns it on
 * every later call. The method is synchronized, so concurrent first calls create only one client.
 */
package com.belbevik.eventreport.news;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 上报共用一个 OkHttpClient
 */
public class OkhttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient GetOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
