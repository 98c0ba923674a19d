/*
 * Lazily creates one NetServerSearch service, checking the cached instance both outside and inside
 * a lock so that concurrent first calls build it once, with the base URL set to the core API
 * address first.
 */
package com.belbevik.search;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseApi;

public class ApiSearch extends BaseApi {
    private static NetServerSearch api;

    public static NetServerSearch init() {
        if (api == null) {
            synchronized (ApiCore.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServerSearch.class);
                }
            }
        }
        return api;
    }
}
