/*
 * Lazily builds one shared Retrofit client for NetServerNews and points it at
 * ApiConstance.API_CORE.
 */
package com.belbevik.news.compent.newsdetails;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseApi;

public class ApiNews extends BaseApi {

    private static NetServerNews api;

    public static NetServerNews init() {
        if (null == api) {
            synchronized (ApiCore.class) {
                if (null == api) {
                    // BASE_URL is inherited and is set before initRetrofit, so the client is built
                    // against this host.
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServerNews.class);
                }
            }
        }
        return api;
    }

}
